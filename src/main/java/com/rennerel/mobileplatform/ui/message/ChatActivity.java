/*
 * Runs a chat screen made of a list backed by ChatListAdapter and an input field. The soft
 * keyboard's send action or the Enter key calls Send, which adds the typed text to the adapter,
 * refreshes the list and clears the field. The title bar back button just finishes the activity.
 */
package com.rennerel.mobileplatform.ui.message;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.ui.adapter.ChatListAdapter;

public class ChatActivity extends Activity {
    private EditText edit_text_send_;
    private ListView list_view_chat_;
    private ChatListAdapter chat_list_adapter_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        Button button_back = findViewById(R.id.button_titlebar_back);
        button_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        list_view_chat_ = findViewById(R.id.list_view_chat);
        chat_list_adapter_ = new ChatListAdapter(this, getLayoutInflater());
        list_view_chat_.setAdapter(chat_list_adapter_);
        edit_text_send_ = findViewById(R.id.edit_text_chat_send);
        edit_text_send_.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The event is null when the action comes from the soft keyboard rather than a key
                // press, so it is checked before its key code is read.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    Send();
                    handled = true;
                }
                // Returning false for any other action leaves it to the editor's default handling.
                return handled;
            }
        });
    }

    private void Send() {
        // A blank field adds nothing, so pressing send with no text is a no-op.
        if(edit_text_send_.getText().length() == 0){
            return;
        }

        String desc = edit_text_send_.getText().toString();
        // The same text is added twice, with 0 and then 1 as the second argument. The list is told
        // to redraw only after both rows are in.
        chat_list_adapter_.AddChatInfo(desc, 0);
        chat_list_adapter_.AddChatInfo(desc, 1);
        chat_list_adapter_.notifyDataSetChanged();
        edit_text_send_.setText("");
    }
}
