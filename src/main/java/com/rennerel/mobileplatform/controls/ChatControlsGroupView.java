/*
 * Chat input bar with an edit field, a send button and four toggled panels: quick phrases, emoji
 * grid, colour grid and horn panel. Each toggle button's tag is the panel's open flag, "show" when
 * open and "" when closed, and opening a panel first calls closeOthers to shut the rest. Every
 * send path ends in _sendChat. It strips emoji codes for users below VIP level 1, then routes the
 * text by _prop_action and _type to a horn, room or zone chat call with the chosen colour id
 * color_2. The horn panel is a separate view handed in through setChatHornControls, and its button
 * stays hidden until then.
 */
package com.rennerel.mobileplatform.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.component.CommonConfirmDialog;
import com.rennerel.mobileplatform.data.ChatColor;
import com.rennerel.mobileplatform.data.DataManager;
import com.rennerel.mobileplatform.data.Enmojy;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.networkG.NetworkHttpGSocial;
import com.rennerel.mobileplatform.ui.adapter.SuperBaseAdapter;
import com.rennerel.mobileplatform.utils.ResourceUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class ChatControlsGroupView extends LinearLayout implements View.OnClickListener {
    /**
     * Values for setType. TYPE_ROOM sends ordinary messages through ChatToRoom and TYPE_SERVER
     * through ChatToZone. With any other value, _sendChat sends nothing unless a horn action is
     * set.
     */
    public static final int TYPE_ROOM = 1;
    public static final int TYPE_SERVER = 2;
    private int _type = TYPE_SERVER;

    private EditText editTextChat;// 输入框
    private LinearLayout list_group;// 列表的外容器
    private Button enmojy;// 表情按钮
    private Button btn_quick_chat_; // 快捷聊天按钮
    private Button text_color;// 彩字按钮
    private Button text_horn;// 大小喇叭按钮
    private Button text_send;// 发送聊天按钮
    private ListView quick_chat_list_;// 快捷聊天列表
    private ArrayAdapter quickChatAdapter;
    private CustomeGridView enmojyGrid;// 表情列表
    private CustomeGridView colorGrid;// 彩字列表
    private SuperBaseAdapter<Enmojy> enmojyAdapter;
    ArrayList<Enmojy> enmojies;
    private SuperBaseAdapter<ChatColor> chatColorAdapter;
    ArrayList<ChatColor> chatColors;
    private LinearLayout horn_ll;
    private ChatHornControlGroupView hornControl;
    private ChatControlsGroupListener mListener;
    private Context mContext;

    /**
     * Id of the selected ChatColor, starting at 1. It is sent with every message and decides which
     * colour cell gets the white highlight.
     */
    private int color_2 = 1; // 字体颜色彩
    private int prop = 0;
    /**
     * Horn action for the next _sendChat, where 0 means ordinary chat. The horn listener sets it,
     * so the other send paths reset it to 0 before sending.
     */
    private int _prop_action;

    public interface ChatControlsGroupListener {
        void onSendChat(String text, int color, int prop_action);
    }

    /**
     * Each constructor inflates the layout into this view before initViews, because initViews
     * looks up the child views by id.
     */
    public ChatControlsGroupView(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.chat_controls_group, this);
        initViews();
    }

    public ChatControlsGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.chat_controls_group, this);
        initViews();

    }

    public ChatControlsGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.chat_controls_group, this);
        initViews();
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id. A tap on the list_group container closes every panel, since
        // "all" names no panel.
        int id = v.getId();
        if (id == R.id.button_text_chat_send) {
            SendChat();
        } else if (id == R.id.button_quick_chat) {
            quickChatTriggle(false);
        } else if (id == R.id.button_enmojy) {
            enmojyTriggle(false);
        } else if (id == R.id.button_text_color) {
            colorTriggle(false);
        } else if (id == R.id.button_text_horn) {
            hornTriggle(false);
        } else if (id == R.id.list_group) {
            closeOthers("all");
        }
    }

    private void initViews() {
        editTextChat = (EditText) this.findViewById(R.id.edit_text_chat);
        // Returns true for every editor action, so no action falls through to default handling.
        // Only DONE reaches notifyDone, which toggles the soft keyboard with HIDE_NOT_ALWAYS.
        editTextChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override  
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {  
                    case EditorInfo.IME_ACTION_DONE:
                        notifyDone(editTextChat.getText().toString());
                        break;  
                }
                return true;
            }
        });

        this.list_group = (LinearLayout) this.findViewById(R.id.list_group);
        this.enmojy = (Button) this.findViewById(R.id.button_enmojy);
        this.text_color = (Button) this.findViewById(R.id.button_text_color);
        this.text_horn = (Button) this.findViewById(R.id.button_text_horn);
        // The horn button stays hidden until setChatHornControls supplies a horn panel.
        this.text_horn.setVisibility(GONE);
        this.text_send = (Button) this.findViewById(R.id.button_text_chat_send);

        // An empty tag marks a panel as closed; the toggle methods store "show" when they open
        // one.
        enmojy.setTag("");
        text_color.setTag("");
        text_horn.setTag("");

        this.list_group.setOnClickListener(this);
        this.enmojy.setOnClickListener(this);
        this.text_color.setOnClickListener(this);
        this.text_horn.setOnClickListener(this);
        this.text_send.setOnClickListener(this);

        // initQuickChat ends by closing its list through the toClose branch, which does not touch
        // the other panels set up after it.
        initQuickChat();
        initEnmojy();
        initColor();
    }

    private void initQuickChat() {
        btn_quick_chat_ = (Button) this.findViewById(R.id.button_quick_chat);
        btn_quick_chat_.setTag("");

        quick_chat_list_ = (ListView) this.findViewById(R.id.quick_chat_list);

        btn_quick_chat_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quickChatTriggle(false);
            }
        });

        // Nine fixed phrases from string resources; the ArrayAdapter puts each string into the
        // chat_text view of its row.
        ArrayList<String> quickChatList = new ArrayList<String>();
        quickChatList.add(getResources().getString(R.string.auto_chat1));
        quickChatList.add(getResources().getString(R.string.auto_chat2));
        quickChatList.add(getResources().getString(R.string.auto_chat3));
        quickChatList.add(getResources().getString(R.string.auto_chat4));
        quickChatList.add(getResources().getString(R.string.auto_chat5));
        quickChatList.add(getResources().getString(R.string.auto_chat6));
        quickChatList.add(getResources().getString(R.string.auto_chat7));
        quickChatList.add(getResources().getString(R.string.auto_chat8));
        quickChatList.add(getResources().getString(R.string.auto_chat9));
        quickChatAdapter = new ArrayAdapter(mContext, R.layout.list_item_quick_chat, R.id.chat_text, quickChatList);
        quick_chat_list_.setAdapter(quickChatAdapter);

        quick_chat_list_.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped phrase is sent at once rather than placed in the edit field.
                // _prop_action is reset so it goes out as normal chat, and then the list closes.
                Object item = quick_chat_list_.getAdapter().getItem(position);
                String phrase = item.toString();
                _prop_action = 0;
                _sendChat(phrase);
                quickChatTriggle(true);
            }
        });

        quickChatTriggle(true);
    }

    private void initEnmojy() {
        enmojies = DataManager.Instance().GetEnmojys();
        enmojyAdapter = new SuperBaseAdapter<Enmojy>(enmojies, R.layout.list_item_enmojy) {
            @Override
            public void bindView(ViewHolder holder, Enmojy item) {
                // Each cell loads the emoji's _pic into its image view with Glide.
                Glide.with(ChatControlsGroupView.this.mContext).load(item._pic).into((ImageView) holder.getView(R.id.pic));
            }
        };

        enmojyGrid = (CustomeGridView) this.findViewById(R.id.enmojy_grid);
        enmojyGrid.setVisibility(GONE);
        enmojyGrid.setAdapter(enmojyAdapter);
        enmojyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Enmojy enmojy = enmojyAdapter.getItem(position);
                // 此处进行监听事件的业务处理
                if (enmojy == null) {
                    return;
                }

                // Emoji need VIP level 1. Users who have it get the emoji's _string appended to
                // the input, and others get dialog 0; the grid stays open in both cases.
                if (DataManager.Instance().vipEnough(1)) {
                    editTextChat.append(enmojy._string);
                } else {
                    showDialog(0);
                }
            }
        });
    }

    private void initColor() {
        chatColors = DataManager.Instance().GetChatColor();
        chatColorAdapter = new SuperBaseAdapter<ChatColor>(chatColors, R.layout.list_item_color) {
            @Override
            public void bindView(ViewHolder holder, ChatColor item) {
                // The cell shows the colour resource. Its parent turns white only for the colour
                // whose _id equals color_2, so notifyDataSetChanged after a pick moves the
                // highlight.
                holder.setBackground(R.id.color, item.get_color());
                if (item._id == color_2) {
                    holder.setBackground(R.id.parent, R.color.white);
                } else {
                    holder.setBackground(R.id.parent, R.color.transparent);
                }
            }
        };

        colorGrid = (CustomeGridView) this.findViewById(R.id.color_grid);
        colorGrid.setVisibility(GONE);
        colorGrid.setAdapter(chatColorAdapter);
        colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChatColor color = chatColorAdapter.getItem(position);
                // 此处进行监听事件的业务处理
                if (color == null) {
                    return;
                }

                // Each colour carries its own VIP level. On success the choice goes into color_2
                // and is previewed as the input's text colour; otherwise dialog 1 is shown. The
                // grid closes either way.
                if (DataManager.Instance().vipEnough(color.get_vip_level())) {
                    color_2 = color._id;
                    editTextChat.setTextColor(ResourceUtils.GetResources().getColorStateList(color.get_color()));
                    chatColorAdapter.notifyDataSetChanged();
                } else {
                    showDialog(1);
                }

                colorTriggle(true);
            }
        });
    }

    /**
     * A panel closes when it is already open (tag not empty) or when toClose is true; otherwise
     * the other panels close and this one is marked and shown. Example: tag "" with toClose false
     * opens the list, while tag "show" closes it.
     */
    private void quickChatTriggle(boolean toClose) {
        if (btn_quick_chat_ != null) {
            if (!"".equals(btn_quick_chat_.getTag()) || toClose) {
                btn_quick_chat_.setTag("");
                quick_chat_list_.setVisibility(GONE);
            } else {
                closeOthers("quick_chat");
                btn_quick_chat_.setTag("show");
                quick_chat_list_.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Same toggle rule for the emoji grid, with the open flag kept on the emoji button's tag.
     */
    private void enmojyTriggle(boolean toClose) {
        if (enmojy != null) {
            if (!"".equals(enmojy.getTag()) || toClose) {
                enmojy.setTag("");
                enmojyGrid.setVisibility(GONE);
            } else {
                closeOthers("enmojy");
                enmojy.setTag("show");
                enmojyGrid.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Same rule for the colour grid; the null check is on the grid while the flag lives on
     * text_color's tag.
     */
    private void colorTriggle(boolean toClose) {
        if (colorGrid != null) {
            if (!"".equals(text_color.getTag()) || toClose) {
                text_color.setTag("");
                colorGrid.setVisibility(GONE);
            } else {
                closeOthers("color");
                text_color.setTag("show");
                colorGrid.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Same rule for the horn panel, which hornControl.open and close show and hide; prop is 1
     * while it is open and 0 after closing. Does nothing until setChatHornControls has given a
     * non-null panel.
     */
    private void hornTriggle(boolean toClose) {
        if (hornControl != null) {
            if (!"".equals(text_horn.getTag()) || toClose) {
                prop = 0;
                text_horn.setTag("");
                hornControl.close();
            } else {
                prop = 1;
                closeOthers("horn");
                text_horn.setTag("show");
                hornControl.open();
            }
        }
    }

    /**
     * Closes every panel except the one named by target, each only once it exists. A name matching
     * none, such as "all", closes them all.
     */
    private void closeOthers(String target) {
        if (hornControl != null && target != "horn") {
            hornTriggle(true);
        }

        if (quick_chat_list_ != null && target != "quick_chat") {
            quickChatTriggle(true);
        }

        if (enmojyGrid != null && target != "enmojy") {
            enmojyTriggle(true);
        }

        if (colorGrid != null && target != "color") {
            colorTriggle(true);
        }
    }

    /**
     * Send button path. Empty input is ignored, and the field is cleared before sending.
     * _prop_action is reset to 0 because the horn listener may have left a horn action in it.
     */
    private void SendChat() {
        String text = editTextChat.getText().toString();
        if ("".equals(text)) return;
        editTextChat.setText("");
        _prop_action = 0;
        _sendChat(text);
    }

    private void _sendChat(String text) {
        if ("".equals(text)) return;

        // Below VIP level 1, every match of the emoji pattern from DataManager is removed before
        // sending. The pattern is treated as a regular expression by both matches and replaceAll.
        String rule = DataManager.Instance().GetEnmojyReString();
        if (!DataManager.Instance().vipEnough(1) && text.matches(".*" + rule + ".*")) {
            text = text.replaceAll(rule, "");
        }
        StringBuffer sb = new StringBuffer();
        sb.append(text);
        // A horn action takes precedence over the chat type: _prop_action 6 calls ChatAsHorn with
        // color_2 and 6 whatever _type is. With 0, TYPE_ROOM goes to ChatToRoom and TYPE_SERVER to
        // ChatToZone.
        if (_prop_action > 0) {
            NetworkHttpGSocial.ChatAsHorn(sb.toString(), color_2, _prop_action);
        } else if (TYPE_ROOM == _type) {
            NetworkHttpGSocial.ChatToRoom(sb.toString(), color_2);
        } else if (TYPE_SERVER == _type) {
            NetworkHttpGSocial.ChatToZone(sb.toString(), color_2);
        }
    }

    private void notifyDone(String text) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * id 0 gives the emoji message and any other id gives the colour message. The confirm callback
     * is found by reflection. getMethod sees only public methods, so open_vip_page must stay
     * public under that name. If the lookup fails, callback stays null.
     */
    private void showDialog(int id) {
        // 对话框确认时的回调方法
        Method callback = null;
        try {
            callback = this.getClass().getMethod("open_vip_page");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        int message_id = R.string.enmojy_not_vip;
        if (id != 0) {
            message_id = R.string.chat_color_vip_not_enough;
        }

        // 显示
        CommonConfirmDialog.showDialog(mContext, R.style.CommonAlertDialog,
                R.string.alert_dialog_title, message_id,
                R.string.open_vip, R.string.cancel, callback, this);
    }

    /**
     * Confirm target that showDialog looks up by name; it asks the message dispatcher to open the
     * VIP screen with this view's context.
     */
    public void open_vip_page() {
        MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_vip, mContext, null);
    }

    public void setChatControlsGroupListener(ChatControlsGroupListener listener) {
        this.mListener = listener;
    }

    /**
     * Takes TYPE_ROOM or TYPE_SERVER. _sendChat reads it on each send, so it can change between
     * messages.
     */
    public void setType(int type) {
        _type = type;
    }

    /**
     * Shows the horn button and wires up the panel. The panel's send stores the chosen horn action
     * in _prop_action before _sendChat and then closes the panel. Its own close clears the horn
     * tag so the next tap opens it again. Passing null only clears hornControl, which makes the
     * horn toggle do nothing.
     */
    public void setChatHornControls(final ChatHornControlGroupView chatHornControlGroupView) {
        hornControl = chatHornControlGroupView;
        if (hornControl != null) {
            text_horn.setVisibility(VISIBLE);
            hornControl.setChatHornControlGroupListener(new ChatHornControlGroupView.ChatHornControlGroupListener() {
                @Override
                public void onSend(String text, int prop_action) {
                    _prop_action = prop_action;
                    _sendChat(text);
                    hornTriggle(true);
                }


                @Override
                public void onClose() {
                    text_horn.setTag("");
                }
            });
        }
    }

    /**
     * Hides only the quick chat button; the list keeps whatever visibility it has.
     */
    public void hideQuickChat() {
        btn_quick_chat_.setVisibility(GONE);
    }
}
