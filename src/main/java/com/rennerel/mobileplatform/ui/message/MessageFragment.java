/*
 * Builds a two-tab screen, with a message list in one tab and a contacts list in the other, each
 * filled by its own adapter. onCreateView inflates the layout, runs SetupTab on it and then binds
 * both lists. Tapping any message row sends ui_enter_chat through MessageDispatcher with a bundle
 * whose user_id_ is 0, whichever row was tapped.
 */
package com.rennerel.mobileplatform.ui.message;

import android.app.Activity;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.logic.BundleParameterDefine;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.ui.adapter.ContactsListAdapter;
import com.rennerel.mobileplatform.ui.adapter.MessageListAdapter;

public class MessageFragment extends Fragment {

    /**
     * Both adapters are created in onCreateView, so they stay null until the view has been built.
     */
    MessageListAdapter message_list_adapter_;
    ContactsListAdapter contact_list_adapter_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        // SetupTab works on the freshly inflated view, so it has to run before that view is
        // returned.
        SetupTab(view, inflater);

        ListView list_view_message = (ListView) view.findViewById(R.id.list_view_message);
        message_list_adapter_ = new MessageListAdapter(getActivity(), inflater);
        list_view_message.setAdapter(message_list_adapter_);
        list_view_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The bundle carries user id 0 for every row; the clicked position and id are
                // never read.
                BaseBundle bundle = new Bundle();
                bundle.putInt(BundleParameterDefine.user_id_, 0);
                MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_chat, getActivity(), bundle);
            }
        });

        ListView list_view_contacts = (ListView) view.findViewById(R.id.list_view_contacts);
        contact_list_adapter_ = new ContactsListAdapter(getActivity(), inflater);
        list_view_contacts.setAdapter(contact_list_adapter_);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void SetupTab(View view, LayoutInflater inflater) {
        // The three arrays are read in parallel by index and must stay the same length. The loop
        // runs over tab_item_layout's length, so a shorter tab_content or tab_tag would throw an
        // index error.
        int[] tab_item_layout = { R.layout.tab_item_message, R.layout.tab_item_contacts };
        int[] tab_content = { R.id.tab_message, R.id.tab_contacts };
        String tab_tag[] = { "message", "contacts" };

        // TabHost.setup must run before any addTab when the host is not inside a TabActivity, or
        // adding a tab fails.
        TabHost tab_host = (TabHost)view.findViewById(android.R.id.tabhost);
        //會有兩個元件產生。
        //①TabWidget本體
        //②分頁內容的FrameLayout
        tab_host.setup();
        //設定各分頁的資訊
        for(int i = 0; i < tab_item_layout.length; ++i) {
            TabHost.TabSpec tab_spec = tab_host.newTabSpec(tab_tag[i]);
            // Each tab's indicator is a freshly inflated custom layout rather than a plain text
            // label.
            tab_spec.setIndicator(inflater.inflate(tab_item_layout[i], null));
            // setContent with an id makes the tab show the view that already has that id in the
            // layout, instead of creating a new view.
            tab_spec.setContent(tab_content[i]);
            tab_host.addTab(tab_spec);
        }

    }

    public void onButtonPressed(Uri uri) {
    }
}
