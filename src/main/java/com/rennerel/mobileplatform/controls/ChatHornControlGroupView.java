/*
 * Horn message panel with three tabs, indices 0 to 2, each choosing a prop id, prop action, input
 * hint and warning text from parallel arrays. A tab switch refreshes the labels and ticket count
 * and starts a prop count query. The count comes back as a dispatcher message that HandleMessage
 * writes into prop_num, which only works between onResume and onDestory registration. Send passes
 * the text and the tab's prop action to the listener, and close hides the panel and tells the
 * listener.
 */
package com.rennerel.mobileplatform.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.message.MessageHandler;
import com.rennerel.mobileplatform.networkG.NetworkHttpGApi;

public class ChatHornControlGroupView extends LinearLayout implements MessageHandler, View.OnClickListener {
    private ChatHornControlGroupListener mListener;
    private TextView shorn;
    private TextView nhorn;
    private TextView lhorn;
    private TextView ticket_warning;
    private ImageButton close;
    private EditText editTextHorn;
    private Button text_send;
    private TextView prop_num_label;
    private TextView prop_num;
    private TextView ticket_num;
    private TextView titleView;

    private Context mContext;
    /**
     * Tab selected on every open(); tab_index_ holds the tab currently shown.
     */
    private int default_tab_index_ = 0;
    private int tab_index_ = 0;
    /**
     * prop_actions, prop_ids, prop_hints and prop_warnings are parallel arrays indexed by tab. For
     * example, tab 2 uses action 7, prop id 27, the lhorn hint and the third warning, so adding a
     * tab means extending all four.
     */
    private int [] prop_actions = {5, 6, 7};
    private int prop_action;
    private int [] prop_ids = {1, 2, 27};
    private int [] prop_hints = {R.string.shorn_content_hint, R.string.nhorn_content_hint, R.string.lhorn_content_hint};
    private String [] prop_warnings = {"喇叭不足时直接消耗200点券", "喇叭不足时直接消耗500点券", "喇叭不足时直接消耗2000点券"};

    public interface ChatHornControlGroupListener {
        void onSend(String text, int prop_action);
        void onClose();
    }

    public ChatHornControlGroupView(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.chat_horn_control_group, this);
        initViews();
    }

    public ChatHornControlGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.chat_horn_control_group, this);
        initViews();
    }

    public ChatHornControlGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.chat_horn_control_group, this);
        initViews();
    }

    @Override
    public void onClick(View v) {
        // The three tab views map to indices 0, 1 and 2; the send and close buttons forward to
        // send and close.
        int id = v.getId();
        if (id == R.id.shorn) {
            tab_click(0);
        } else if (id == R.id.nhorn) {
            tab_click(1);
        } else if (id == R.id.lhorn) {
            tab_click(2);
        } else if (id == R.id.text_send) {
            send();
        } else if (id == R.id.close) {
            close();
        }
    }

    @Override
    public boolean HandleMessage(String message, Object arg1, Object arg2) {
        if (message == MessageDefine.api_prop_query_success) {
            LogG.d("HandleMessage", "zszszszs  171717  thread:" + Thread.currentThread().getName() + "      message:" + message);
            // "" + arg2 turns any value into text, so null shows as "null".
            this.prop_num.setText("" + arg2);
        } else if (message == MessageDefine.api_prop_query_fail) {
            // A failed query is only logged, and prop_num keeps its last value.
            LogG.d("HandleMessage", "zszszszs  171717  thread:" + Thread.currentThread().getName() + "      message:" + message);
        }
        return false;
    }

    /**
     * The host calls this so prop query results reach HandleMessage, and calls onDestory to remove
     * this view from the dispatcher.
     */
    public void onResume()
    {
        MessageDispatcher.Instance().RegisterHandler (this, MessageDefine.api_prop_query_success);
        MessageDispatcher.Instance().RegisterHandler (this, MessageDefine.api_prop_query_fail);
    }

    public void onDestory()
    {
        MessageDispatcher.Instance().UnRegisterHandler(this);
    }

    /**
     * Called from each constructor after inflation. It ends with init_tab, which selects tab 0 and
     * so already starts a prop query.
     */
    public void initViews() {
        titleView = (TextView) this.findViewById(R.id.horn_title);
        prop_num_label = (TextView) this.findViewById(R.id.prop_num_label);
        prop_num = (TextView) this.findViewById(R.id.prop_num);
        ticket_num = (TextView) this.findViewById(R.id.ticket_num);
        ticket_warning = (TextView) this.findViewById(R.id.ticket_warning);

        editTextHorn = (EditText) this.findViewById(R.id.edit_text_horn);
        // Every editor action is consumed; DONE toggles the soft keyboard through notifyDone.
        editTextHorn.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        notifyDone(editTextHorn.getText().toString());
                        break;
                }
                return true;
            }
        });
        close = (ImageButton) this.findViewById(R.id.close);
        close.setOnClickListener(this);
        text_send = (Button) this.findViewById(R.id.text_send);
        text_send.setOnClickListener(this);
        init_tab();
    }

    private void init_tab() {
        shorn = (TextView) this.findViewById(R.id.shorn);
        nhorn = (TextView) this.findViewById(R.id.nhorn);
        lhorn = (TextView) this.findViewById(R.id.lhorn);

        shorn.setOnClickListener(this);
        nhorn.setOnClickListener(this);
        lhorn.setOnClickListener(this);

        tab_click(tab_index_);
    }

    /**
     * Highlights the chosen tab with text_tab_cur and white text and turns the others grey. The
     * shared tail then refreshes the ticket count, warning, hint and prop_action and queries the
     * tab's prop count. The branches accept any index, but the arrays only hold 0 to 2.
     */
    private void tab_click(int index) {
        StringBuilder sbTitle = new StringBuilder();
        sbTitle.append("使用");
        tab_index_ = index;
        if (tab_index_ == 0) {
            sbTitle.append("小喇叭");
            prop_num_label.setText("小喇叭数量:");

            shorn.setBackgroundResource(R.color.text_tab_cur);
            shorn.setTextColor(getResources().getColor(R.color.white));

            nhorn.setBackgroundResource(R.color.gray);
            nhorn.setTextColor(getResources().getColor(R.color.bottom_tab_unselect_text));

            lhorn.setBackgroundResource(R.color.gray);
            lhorn.setTextColor(getResources().getColor(R.color.bottom_tab_unselect_text));
        } else if (1 == tab_index_) {
            sbTitle.append("中喇叭");
            prop_num_label.setText("中喇叭数量:");

            shorn.setBackgroundResource(R.color.gray);
            shorn.setTextColor(getResources().getColor(R.color.bottom_tab_unselect_text));

            nhorn.setBackgroundResource(R.color.text_tab_cur);
            nhorn.setTextColor(getResources().getColor(R.color.white));

            lhorn.setBackgroundResource(R.color.gray);
            lhorn.setTextColor(getResources().getColor(R.color.bottom_tab_unselect_text));
        } else {
            sbTitle.append("大喇叭");
            prop_num_label.setText("大喇叭数量:");

            shorn.setBackgroundResource(R.color.gray);
            shorn.setTextColor(getResources().getColor(R.color.bottom_tab_unselect_text));

            nhorn.setBackgroundResource(R.color.gray);
            nhorn.setTextColor(getResources().getColor(R.color.bottom_tab_unselect_text));

            lhorn.setBackgroundResource(R.color.text_tab_cur);
            lhorn.setTextColor(getResources().getColor(R.color.white));
        }

        // The ticket count is read from MPGlobalData at each tab switch, not kept live.
        ticket_num.setText("" + MPGlobalData.ticket);
        ticket_warning.setText(this.prop_warnings[tab_index_]);
        editTextHorn.setHint(prop_hints[tab_index_]);
        // The query object is not kept; prop_num changes only when HandleMessage gets the success
        // message.
        new NetworkHttpGApi.QueryProp(prop_ids[tab_index_]);
        prop_action = prop_actions[tab_index_];

        titleView.setText(sbTitle.toString());
    }

    /**
     * Empty text is ignored. The field is cleared before the listener gets the text and the
     * current tab's prop_action.
     */
    private void send() {
        String text = editTextHorn.getText().toString();
        if ("".equals(text)) return;
        editTextHorn.setText("");
        if (this.mListener != null) {
            this.mListener.onSend(text, prop_action);
        }
    }

    /**
     * Also called by ChatControlsGroupView.hornTriggle; in both cases the listener's onClose runs
     * after the panel is hidden.
     */
    public void close() {
        ChatHornControlGroupView.this.setVisibility(GONE);
        if (this.mListener != null) {
            this.mListener.onClose();
        }
    }

    /**
     * Resets to the default tab on every open, so the previous tab choice is dropped and the prop
     * count is queried again.
     */
    public void open() {
        tab_click(this.default_tab_index_);
        ChatHornControlGroupView.this.setVisibility(VISIBLE);
    }


    private void notifyDone(String text) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void setChatHornControlGroupListener(ChatHornControlGroupListener listener) {
        this.mListener = listener;
    }
}
