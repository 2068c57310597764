/*
 * Shows an in-app log viewer on top of an Activity. A draggable floating button is added to the
 * content view, and tapping it shows or hides a panel whose list displays lines delivered by
 * LogcatRecorder. Touch, list and recorder callbacks mostly post messages to one MessageHandler,
 * which calls back into the view on its thread, so showing, hiding, starting, stopping, saving and
 * appending run in posting order. The button position, the panel's top and the line list are
 * shared fields that appendLog re-applies. create must be called first, with an Activity as
 * context, and destroy stops recording and removes both views.
 */
package com.common.common.utils.logcat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.common.ct.CtUrlHelper;
import com.common.common.utils.CommonUtil;
import com.common.common.utils.ToastUtil;
import com.common.common.utils.LogUtil;
import com.common.common.utils.SharedPreferencesUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 日志显示
 */

public class LogcatView {

    private static String TAG = "LogcatView";
    /**
     * Button size in dp; converted to pixels in initLayoutParams.
     */
    private final int defaultButtonWidthDp = 60;
    private final int defaultButtonHeightDp = 60;

    /**
     * Default button position, used unconverted as pixel margins when no position has been saved.
     */
    private final int defaultButtonX = 100;
    private final int defaultButtonY = 100;
    /**
     * Panel height in dp, converted to logViewHeight in pixels.
     */
    private final int defaultLogViewHeightDp = 400;
    private LinearLayout logViewLayout;
    private CheckBox startCheckBox;
    private Spinner levelSpinner;
    private ImageView clearButton;
    private Spinner tagSpinner;
    private EditText filterEdit;
    private Button scrollButton;
    private Button shareButton;
    private RecyclerView recyclerView;
    private LogcatAdapter adapter;
    private TextView titleView;
    private ImageView floatButton;
    private int statusBarHeight;
    private int screenWidth;
    private int screenHeight;
    private int touchOffsetX;
    private int touchOffsetY;
    private int lastRawX;
    private int lastRawY;
    private int buttonWidth;
    private int buttonHeight;
    private int buttonX;
    private int buttonY;
    private int logViewHeight;
    /**
     * Top margin of the panel: just below the button, or above it when the space below is shorter
     * than the panel.
     */
    private int logViewY;
    private Context context;
    private int touchSlop;
    /**
     * Low 32 bits of the time of the last ACTION_DOWN; only its difference to the ACTION_UP time
     * is used, and int subtraction wraps, so short presses still give the right duration.
     */
    private int touchDownTime;
    /**
     * Lines shown in the panel; the same list is handed to LogcatAdapter, and each change here is
     * followed by notifyDataSetChanged.
     */
    private List<String> logLines = new ArrayList<>();
    private boolean logViewShown;
    /**
     * True while the list follows new lines; an upward scroll clears it, and starting a recording
     * or the scroll button sets it again.
     */
    private boolean autoScroll = true;
    private WindowManager windowManager;
    /**
     * Passed by name to LogcatRecorder.setLevel; the level spinner position indexes this array.
     */
    private String[] levelNames = new String[]{"Verbose", "Debug", "Info", "Warn", "Error"};
    /**
     * Shortcut values for the filter box; picking one writes it into filterEdit, and the first
     * entry is cleared there to an empty filter.
     */
    private String[] tagNames = new String[]{"全日志", "PayManager", "DAU-DEBUG", "StatisticHelper", "Unity", "jswrapper",
            "Login"};
    /**
     * Gates appendLog; changed only through updateRecordingState.
     */
    private boolean recording = false;
    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * constructs this LogcatView; that thread needs a Looper, and should be the main thread since
     * every handled message touches views.
     */
    private Handler handler = new MessageHandler(this);

    /**
     * context is later cast to Activity for addContentView and the layout inflater, so any other
     * Context fails with ClassCastException on create or show.
     */
    public LogcatView(Context context) {
        this.context = context;
    }

    /**
     * Inflates and wires the panel on the first call; later calls reuse the same layout and only
     * re-add it at the current logViewY, so spinner, filter and list state survive hide and show.
     */
    private void showLogView() {
        log("showLogView");
        if (logViewLayout != null) {
            // Detached first because addContentView throws IllegalStateException for a view that
            // already has a parent.
            ViewGroup parent = (ViewGroup) logViewLayout.getParent();
            if (parent != null) {
                parent.removeView(logViewLayout);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, logViewHeight);
            params.leftMargin = 0;
            params.topMargin = logViewY;
            logViewLayout.setLayoutParams(params);
            ((Activity) context).addContentView(logViewLayout, params);
        } else {

            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            // Resources are looked up by name through CtUrlHelper rather than R constants.
            int layoutId = CtUrlHelper.getIdByName("layout", "layout_logcat");
            logViewLayout = (LinearLayout) inflater.inflate(layoutId, null, false);
            int recyclerViewId = CtUrlHelper.getIdByName("id", "recyclerView");
            recyclerView = logViewLayout.findViewById(recyclerViewId);
            // adapter is created only here, so it is non-null exactly when logViewLayout is, which
            // appendLog relies on.
            adapter = new LogcatAdapter(context, logLines);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            logViewLayout.setGravity(Gravity.CENTER);
            // Touching the list drops focus from the filter box and hides the keyboard; returning
            // false lets the list still scroll.
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    filterEdit.clearFocus();
                    hideKeyboard(filterEdit);
                    return false;
                }
            });

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Any upward scroll stops following new lines until the scroll button is
                    // pressed.
                    if (dy < 0) {
                        autoScroll = false;
                    }
                }
            });

            int startId = CtUrlHelper.getIdByName("id", "start");
            int shareId = CtUrlHelper.getIdByName("id", "share");
            int levelId = CtUrlHelper.getIdByName("id", "level");
            int tagId = CtUrlHelper.getIdByName("id", "tag");
            int closeId = CtUrlHelper.getIdByName("id", "close");
            int filterId = CtUrlHelper.getIdByName("id", "filter");
            int scrollId = CtUrlHelper.getIdByName("id", "scroll");
            startCheckBox = logViewLayout.findViewById(startId);
            levelSpinner = logViewLayout.findViewById(levelId);
            tagSpinner = logViewLayout.findViewById(tagId);
            clearButton = logViewLayout.findViewById(closeId);
            shareButton = logViewLayout.findViewById(shareId);
            scrollButton = logViewLayout.findViewById(scrollId);
            filterEdit = logViewLayout.findViewById(filterId);

            // The click only posts START or STOP from the current flag; updateRecordingState then
            // sets the checkbox itself, overriding the toggle the click made.
            startCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!recording) {
                        handler.sendEmptyMessage(MessageHandler.WHAT_START);
                    } else {
                        handler.sendEmptyMessage(MessageHandler.WHAT_STOP);
                    }
                }
            });





            int layoutLevelView = CtUrlHelper.getIdByName("layout", "layout_logcat_level_view");
            int layoutLevelDropDown = CtUrlHelper.getIdByName("layout", "layout_logcat_level_list");
            ArrayAdapter levelAdapter = new ArrayAdapter(context, layoutLevelView, levelNames);
            levelAdapter.setDropDownViewResource(layoutLevelDropDown);
            levelSpinner.setAdapter(levelAdapter);
            levelSpinner.setDropDownVerticalOffset(5);
            // Changing level restarts recording: stop, clear the list, start with a new callback,
            // so the list never mixes lines of two levels. Android spinners also report their
            // initial selection after layout, which starts the first recording at Verbose.
            levelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    log("onItemSelected---position:" + position);
                    LogcatRecorder.getInstance(context).setLevel(levelNames[position]);
                    stopRecord();
                    clearLogs();
                    startRecord();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    log("onNothingSelected");
                }
            });

            // The clear button is visible only while the filter box has focus, and the hint is
            // removed while editing.
            filterEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        filterEdit.setHint("");
                        clearButton.setVisibility(View.VISIBLE);
                    } else {
                        filterEdit.setHint("筛选tag");
                        clearButton.setVisibility(View.GONE);
                    }
                }
            });

            filterEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                // Each edit restarts recording under the new filter, dropping lines already shown.
                // Example: choosing the first tagNames entry writes it here; clear() fires this
                // callback again with empty text, which applies an empty filter and restarts, then
                // the outer call applies the same empty filter and restarts once more.
                @Override
                public void afterTextChanged(Editable editable) {
                    if ("全日志".equals(editable.toString())) {
                        editable.clear();
                    }
                    LogcatRecorder.getInstance(context).setFilter(editable.toString());
                    stopRecord();
                    clearLogs();
                    startRecord();
                }
            });

            // Emptying the text also goes through afterTextChanged, so clearing restarts recording
            // with no filter.
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    filterEdit.clearFocus();
                    hideKeyboard(filterEdit);
                    filterEdit.setText("");
                }
            });





            int layoutTagView = CtUrlHelper.getIdByName("layout", "layout_logcat_tag_view");
            ArrayAdapter tagAdapter = new ArrayAdapter(context, layoutTagView, tagNames);
            // Reuses the level drop-down layout for the tag list.
            tagAdapter.setDropDownViewResource(layoutLevelDropDown);
            tagSpinner.setAdapter(tagAdapter);
            tagSpinner.setDropDownVerticalOffset(5);
            tagSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    log("onItemSelected---position:" + position);
                    // Goes through the filter box rather than the recorder, so picking a tag and
                    // typing share one restart path.
                    filterEdit.setText(tagNames[position]);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    log("onNothingSelected");
                }
            });

            // STOP is queued before SAVE and the handler runs them in order, so recording has
            // stopped when LogcatRecorder.save is called; recording is not restarted afterwards.
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handler.sendEmptyMessage(MessageHandler.WHAT_STOP);
                    handler.sendEmptyMessage(MessageHandler.WHAT_SAVE);
                }
            });

            scrollButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When already following, only a toast is shown; otherwise the handler scrolls
                    // to the end and following resumes.
                    if (autoScroll) {
                        ToastUtil.getInstance().show("日志已经滚动到底部");
                    } else {
                        handler.sendEmptyMessage(MessageHandler.WHAT_SCROLL_TO_END);
                    }
                }
            });


            // Full width, logViewHeight pixels high, at top margin logViewY.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, logViewHeight);
            params.topMargin = logViewY;
            params.leftMargin = 0;
            ((Activity) context).addContentView(logViewLayout, params);
        }
        // Read by toggleLogView to choose between hide and show.
        logViewShown = true;
    }








    private void log(String message) {

        LogUtil.d(TAG, message);
    }

    /**
     * Re-enables following so later appended lines keep the last item visible.
     */
    private void scrollToEnd() {
        log("scrollToEnd");
        autoScroll = true;
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * Screen size, converted sizes and the saved button position are set here and must exist
     * before addFloatButton or any drag reads them.
     */
    private void initLayoutParams() {
        // Platform status bar height; stays 0 if the resource is missing, and is subtracted so
        // screenHeight is the area below the bar.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight() - statusBarHeight;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        buttonWidth = CommonUtil.dip2px(context, defaultButtonWidthDp);
        buttonHeight = CommonUtil.dip2px(context, defaultButtonHeightDp);
        logViewHeight = CommonUtil.dip2px(context, defaultLogViewHeightDp);
        // Position written by savePosition earlier, in pixels.
        buttonX = SharedPreferencesUtil.getInstance().getInt(context, "logcat_button_x", defaultButtonX);
        buttonY = SharedPreferencesUtil.getInstance().getInt(context, "logcat_button_y", defaultButtonY);
        // Example at density 3: button 180 px high, panel 1200 px, screenHeight 1800. With buttonY
        // 100, 1800-100-180=1520 fits, so logViewY=280 below the button; with buttonY 1500 only
        // 120 px remain, so logViewY=1500-1200=300 above it.
        if (screenHeight - buttonY - buttonHeight < logViewHeight) {
            logViewY = buttonY - logViewHeight;
        } else {
            logViewY = buttonY + buttonHeight;
        }

        log("statusBarHeight:" + statusBarHeight);
        log("buttonX:" + buttonX + ",buttonY:" + buttonY);
        log("buttonWidth:" + buttonWidth + ",buttonHeight:" + buttonHeight);
        log("logViewY:" + logViewY + ",logViewHeight:" + logViewHeight);
    }

    /**
     * Order matters: addFloatButton reads the sizes and position set by initLayoutParams.
     */
    public void create() {
        initLayoutParams();
        addFloatButton();
    }

    /**
     * Detaches the panel and button from their parents; the inflated panel stays referenced by
     * logViewLayout.
     */
    public void destroy() {
        stopRecord();
        recording = false;
        hideLogView();
        removeFloatButton();
    }

    /**
     * appendLog keeps lines only while recording. The checkbox is unchecked during recording.
     */
    private void updateRecordingState(int what) {
        switch (what) {
            case MessageHandler.WHAT_START:
                recording = true;
                startCheckBox.setChecked(false);
                autoScroll = true;
                break;
            case MessageHandler.WHAT_STOP:
                recording = false;
                // The panel, and with it the checkbox, may not be inflated yet when destroy or
                // stopRecord run.
                if (startCheckBox != null) {
                    startCheckBox.setChecked(true);
                }
                break;
            default:
                break;
        }
    }

    private void clearLogs() {
        // Lines that the stopped recording already posted are dropped with the list.
        handler.removeMessages(MessageHandler.WHAT_APPEND_LOG);
        // Before the panel is first shown there is no adapter and nothing to clear.
        if (logLines != null && adapter != null) {
            logLines.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Posted rather than called directly, so show and hide run in order with other queued work.
     */
    private void toggleLogView() {
        log("click");
        if (logViewShown) {
            handler.sendEmptyMessage(MessageHandler.WHAT_HIDE_LOG);
        } else {
            handler.sendEmptyMessage(MessageHandler.WHAT_SHOW_LOG);
        }
    }

    /**
     * Writing the log is left entirely to LogcatRecorder.
     */
    private void saveLog() {
        log("saveLog");
        LogcatRecorder.getInstance(context).save();
    }

    /**
     * Nulling floatButton makes appendLog stop repositioning it.
     */
    private void removeFloatButton() {
        if (floatButton != null) {
            ViewGroup parent = (ViewGroup) floatButton.getParent();
            if (parent != null) {
                parent.removeView(floatButton);
            }
            floatButton = null;
        }
    }

    /**
     * Only detaches; the inflated panel is kept for the next showLogView.
     */
    private void hideLogView() {
        log("hideLogView");
        if (logViewLayout != null) {
            ViewGroup parent = (ViewGroup) logViewLayout.getParent();
            if (parent != null) {
                parent.removeView(logViewLayout);
            }
        }
        logViewShown = false;
    }

    /**
     * Uses the view's window token; does nothing if the input method service is unavailable.
     */
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void addFloatButton() {
        titleView = new TextView(context);
        titleView.setText("日志调试");
        titleView.setTextColor(Color.RED);
        titleView.setBackgroundColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);

        // If create runs again, the previous button is detached before a new one replaces it.
        if (floatButton != null) {
            ViewGroup parent = (ViewGroup) floatButton.getParent();
            if (parent != null) {
                parent.removeView(floatButton);
            }
        }

        floatButton = new ImageView(context);
        int drawableId = CtUrlHelper.getIdByName("drawable", "logcat_logo");
        floatButton.setImageResource(drawableId);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(buttonWidth, buttonHeight);
        params.leftMargin = buttonX;
        params.topMargin = buttonY;
        ((Activity) context).addContentView(floatButton, params);
        // Any pixel change while pressed drags the button; a short press that stays within touch
        // slop counts as a click.
        floatButton.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownTime = (int) System.currentTimeMillis();
                        lastRawX = (int) event.getRawX();
                        lastRawY = (int) event.getRawY();
                        // Offset of the finger inside the button, so the same point of the button
                        // stays under the finger while dragging.
                        touchOffsetX = (int) event.getX();
                        touchOffsetY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (Math.abs(event.getRawX() - lastRawX) > 0 || Math.abs(event.getRawY() - lastRawY) > 0) {
                            buttonX = (int) (event.getRawX() - touchOffsetX);
                            buttonY = (int) (event.getRawY() - touchOffsetY);
                            // Clamped so the whole button stays inside screenWidth by
                            // screenHeight.
                            if (buttonX < 0) {
                                buttonX = 0;
                            } else if (buttonX + buttonWidth > screenWidth) {
                                buttonX = screenWidth - buttonWidth;
                            }

                            if (buttonY < 0) {
                                buttonY = 0;
                            } else if (buttonY + buttonHeight > screenHeight) {
                                buttonY = screenHeight - buttonHeight;
                            }

                            // Same placement rule as initLayoutParams, so the panel follows the
                            // button.
                            if (screenHeight - buttonY - buttonHeight < logViewHeight) {
                                logViewY = buttonY - logViewHeight;
                            } else {
                                logViewY = buttonY + buttonHeight;
                            }
                            lastRawX = (int) event.getRawX();
                            lastRawY = (int) event.getRawY();
                            // Layout is re-applied through WHAT_REFRESH_VIEW, which calls
                            // appendLog with an empty line.
                            handler.sendEmptyMessage(MessageHandler.WHAT_REFRESH_VIEW);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        int touchUpTime = (int) System.currentTimeMillis();
                        int touchMs = touchUpTime - touchDownTime;
                        // Tap test: under 200 ms and, since lastRawX/Y are updated on each move,
                        // within touchSlop of the last move position, or of the down position if
                        // there was none.
                        if (touchMs < 200) {
                            if (Math.abs(event.getRawX() - lastRawX) < touchSlop && Math.abs(event.getRawY() - lastRawY) < touchSlop) {
                                handler.sendEmptyMessage(MessageHandler.WHAT_CLICK);
                            }
                        }
                        // Saved on every release, taps included.
                        savePosition();
                        break;
                }
                // Consumes every event so the button never passes them on.
                return true;
            }
        });
    }

    /**
     * Adds a non-empty line only while recording, then re-applies button and panel layout from the
     * shared position fields, refreshes the list and scrolls to the end when autoScroll is set; an
     * empty line makes it a pure layout refresh.
     */
    private void appendLog(String line) {
        if (!TextUtils.isEmpty(line) && recording) {
            logLines.add(line);
        }
        if (floatButton != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(buttonWidth, buttonHeight);
            params.leftMargin = buttonX;
            params.topMargin = buttonY;
            floatButton.setLayoutParams(params);
        }
        if (logViewLayout != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, logViewHeight);
            params.leftMargin = 0;
            params.topMargin = logViewY;
            logViewLayout.setLayoutParams(params);
            adapter.notifyDataSetChanged();
            if (autoScroll) {
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            }
        }
    }

    /**
     * The callback only posts WHAT_APPEND_LOG, so whichever thread LogcatRecorder calls onLog on,
     * the list is changed on the handler's thread.
     */
    private void startRecord() {
        log("startRecord");
        updateRecordingState(MessageHandler.WHAT_START);
        LogcatRecorder.getInstance(context).setCallback(new LogcatRecorder.OnLogListener() {
            @Override
            public void onLog(String line) {
                Message msg = handler.obtainMessage();
                msg.what = MessageHandler.WHAT_APPEND_LOG;
                msg.obj = line;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Clears the flag first, so lines queued from the old callback that are handled while stopped
     * are ignored by appendLog.
     */
    private void stopRecord() {
        log("stopRecord");
        updateRecordingState(MessageHandler.WHAT_STOP);
        LogcatRecorder.getInstance(context).stop();

    }

    /**
     * Stored under the same keys initLayoutParams reads.
     */
    private void savePosition() {
        log("savePosition---buttonX:" + buttonX + ",buttonY:" + buttonY);
        SharedPreferencesUtil.getInstance().setInt(context, "logcat_button_x", buttonX);
        SharedPreferencesUtil.getInstance().setInt(context, "logcat_button_y", buttonY);
    }

    /**
     * Holds the view only weakly, so queued messages do not keep it reachable; messages arriving
     * after it is collected are ignored.
     */
    private static class MessageHandler extends Handler {
        public static final int WHAT_HIDE_LOG = 1;
        public static final int WHAT_SHOW_LOG = 2;
        public static final int WHAT_REFRESH_VIEW = 3;
        public static final int WHAT_CLICK = 4;
        public static final int WHAT_APPEND_LOG = 5;
        public static final int WHAT_START = 6;
        public static final int WHAT_STOP = 7;
        public static final int WHAT_SAVE = 8;

        public static final int WHAT_SCROLL_TO_END = 9;

        private WeakReference<LogcatView> logcatViewRef;

        public MessageHandler(LogcatView logcatView) {
            logcatViewRef = new WeakReference<>(logcatView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final LogcatView logcatView = logcatViewRef.get();
            if (logcatView == null) {
                return;
            }
            switch (msg.what) {
                case WHAT_HIDE_LOG:
                    logcatView.hideLogView();
                    break;
                case WHAT_SHOW_LOG:
                    logcatView.showLogView();
                    break;
                case WHAT_REFRESH_VIEW:
                    // An empty line adds nothing; appendLog only re-applies layout and refreshes
                    // the list.
                    logcatView.appendLog("");
                    break;
                case WHAT_CLICK:
                    logcatView.toggleLogView();
                    break;
                case WHAT_APPEND_LOG:
                    logcatView.appendLog((String) msg.obj);
                    break;
                case WHAT_START:
                    logcatView.startRecord();
                    break;
                case WHAT_STOP:
                    logcatView.stopRecord();
                    break;
                case WHAT_SAVE:
                    logcatView.saveLog();
                    break;
                case WHAT_SCROLL_TO_END:
                    logcatView.scrollToEnd();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }
}
