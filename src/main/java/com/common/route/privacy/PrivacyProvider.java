/*
 * Has a single method, so tests register it as a lambda such as () -> false.
 */
package com.common.route.privacy;

/**
 * Answers whether the user has agreed to the privacy policy.
 */
public interface PrivacyProvider {
    boolean isAgreePrivacy();
}
