/*
 * Lets the user remap a game's controls by selecting an on-screen label and then pressing a key.
 * updateContent reads the screen orientation, loads settings with CtrlSettings.getUserControlCtrl,
 * and fills list with the labels the game type and button count allow. A label's position in list
 * is its slot in CtrlSettings.temp_ctrl_config and the index passed to CtrlSettings.getName. A tap
 * marks a label with "[]"; setCtrl, which receives key events from outside this class, then stores
 * the released key's code in that slot and moves the marker on. The game id and the selected slot
 * index are kept in CtrlSettings between calls.
 */
package com.rennerel.mobileplatform.ui.gameplay;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.bluetooth.device.CtrlSettings;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;

import java.util.ArrayList;

public class GamePlayCtrlFragment extends Fragment implements
	View.OnClickListener
{
	private DrawerLayout drawer_layout;
	private int _game_type;
	private int _game_id;
	private int _btn_num;
	// 1 in landscape, 0 in portrait
	private int _orientation = 0;
	private FragmentManager fManager;
	private View view;
	private Button save;
	private Button revert;
	private Button close;
	private TextView up;
	private TextView down;
	private TextView left;
	private TextView right;
	private TextView select;
	private TextView start;
	private TextView a;
	private TextView b;
	private TextView c;
	private TextView d;
	private TextView e;
	private TextView f;
	private TextView ab;
	private TextView abc;
	
	/**
	 * The label waiting for a key, or null. cur_text holds the text it showed before the "[]"
	 * marker, so that text can be put back when another label is tapped.
	 */
	private TextView selected;
	private String cur_text;
	
	private LinearLayout abL;
	private LinearLayout cL;
	private LinearLayout dL;
	private LinearLayout eL;
	private LinearLayout fL;
	private LinearLayout selectL;


	private LinearLayout empty1;
	private LinearLayout empty2;
	private LinearLayout empty3;
	private LinearLayout empty4;
	private LinearLayout empty5;
	private LinearLayout empty6;
	private LinearLayout empty7;
	private LinearLayout empty8;
	
	
	/**
	 * Rebuilt on every updateContent call. It must exist before onClick or setCtrl runs, because
	 * both index into it.
	 */
	private ArrayList<TextView> list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.game_play_ctrl_fragment, container, false);
		save = view.findViewById(R.id.btn_save);
		revert = view.findViewById(R.id.btn_revert);
		close = view.findViewById(R.id.btn_close);
		up = view.findViewById(R.id.btn_txt_up);
		down = view.findViewById(R.id.btn_txt_down);
		left = view.findViewById(R.id.btn_txt_left);
		right = view.findViewById(R.id.btn_txt_right);
		select = view.findViewById(R.id.btn_txt_select);
		start = view.findViewById(R.id.btn_txt_start);
		a = view.findViewById(R.id.btn_txt_a);
		b = view.findViewById(R.id.btn_txt_b);
		c = view.findViewById(R.id.btn_txt_c);
		d = view.findViewById(R.id.btn_txt_d);
		e = view.findViewById(R.id.btn_txt_e);
		f = view.findViewById(R.id.btn_txt_f);
		ab = view.findViewById(R.id.btn_txt_ab);
		abc = view.findViewById(R.id.btn_txt_abc);
		
		selectL = view.findViewById(R.id.rlselect);
		cL = view.findViewById(R.id.rlc);
		dL = view.findViewById(R.id.rld);
		eL = view.findViewById(R.id.rle);
		fL = view.findViewById(R.id.rlf);
		abL= view.findViewById(R.id.rlab);
		empty1 = view.findViewById(R.id.empty1);
		empty2 = view.findViewById(R.id.empty2);
		empty3 = view.findViewById(R.id.empty3);
		empty4 = view.findViewById(R.id.empty4);
		empty5 = view.findViewById(R.id.empty5);
		empty6 = view.findViewById(R.id.empty6);
		empty7 = view.findViewById(R.id.empty7);
		empty8 = view.findViewById(R.id.empty8);
		
		save.setOnClickListener(this);
		revert.setOnClickListener(this);
		close.setOnClickListener(this);
		
		up.setOnClickListener(this);
		down.setOnClickListener(this);
		left.setOnClickListener(this);
		right.setOnClickListener(this);
		select.setOnClickListener(this);
		start.setOnClickListener(this);
		
		a.setOnClickListener(this);
		b.setOnClickListener(this);
		c.setOnClickListener(this);
		d.setOnClickListener(this);
		e.setOnClickListener(this);
		f.setOnClickListener(this);

		ab.setOnClickListener(this);
		abc.setOnClickListener(this);
		
		
		fManager = getActivity().getSupportFragmentManager();
		return view;
	}
	
	
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		// Save clears the selection first so that updateTextViews does not re-mark a label. It
		// then persists through CtrlSettings.SaveCtrlSetting and sends data_room_ctrl_set_close
		// before shutting the drawer.
		if(id == R.id.btn_save)
		{
			selected = null;
			saveCtrlConfig();
			updateTextViews();
			MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_ctrl_set_close, null, null);
			drawer_layout.closeDrawer(Gravity.END);
		}
		else if (id == R.id.btn_close)
		{
			// Labels are refreshed from temp_ctrl_config before CtrlSettings.tempCacheRevert runs;
			// this path never calls saveCtrlConfig.
			selected = null;
			updateTextViews();
			CtrlSettings.tempCacheRevert();
			MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_ctrl_set_close, null, null);
			drawer_layout.closeDrawer(Gravity.END);
		}
		else if(id == R.id.btn_revert)
		{
			selected = null;
			revert();
			updateTextViews();
		}
		else if(
			id == R.id.btn_txt_up || id == R.id.btn_txt_down ||
			id == R.id.btn_txt_left || id == R.id.btn_txt_right ||
			id == R.id.btn_txt_select || id == R.id.btn_txt_start ||
			id == R.id.btn_txt_a || id == R.id.btn_txt_b || id == R.id.btn_txt_c || id == R.id.btn_txt_d ||
			id == R.id.btn_txt_e || id == R.id.btn_txt_f || id == R.id.btn_txt_ab || id == R.id.btn_txt_abc)
		{
			// Tapping a label while another one is marked restores the old label's text before
			// marking the new one.
			textViewSelected(v, true);
		}
	}
	
	public void setDrawerLayout(DrawerLayout drawerLayout)
	{
		drawer_layout = drawerLayout;
	}
	
	public void updateContent(int game_type, int btn_num, int game_id)
	{
		// Orientations other than landscape and portrait keep the previous _orientation.
		int screenOrientation = getResources().getConfiguration().orientation;
		if(screenOrientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			_orientation = 1;
		}
		else if(screenOrientation == Configuration.ORIENTATION_PORTRAIT)
		{
			_orientation = 0;
		}

		_game_type = game_type;
		_game_id = game_id;
		_btn_num = btn_num;

		CtrlSettings.getUserControlCtrl(game_type, game_id, btn_num);

		// list starts with the eight entries every game type shares: indices 0 to 7, from up to b.
		list = new ArrayList<TextView>();

		list.add(up);
		list.add(down);
		list.add(left);
		list.add(right);
		list.add(select);
		list.add(start);
		list.add(a);
		list.add(b);

		if (_game_type == 0)
		{
			// Icon bounds copy the size of up's existing compound drawable: its left slot in
			// portrait, its top slot in landscape. The new icons go into that same slot, so the
			// layout must give up a drawable in the slot the current orientation uses.
			Drawable drawable[] = up.getCompoundDrawables();

			Drawable select_drawable = getResources().getDrawable(R.drawable.btn_fc_select);
			Drawable start_drawable = getResources().getDrawable(R.drawable.btn_fc_star);
			Drawable a_drawable = getResources().getDrawable(R.drawable.btn_fc_a);
			Drawable b_drawable = getResources().getDrawable(R.drawable.btn_fc_b);

			if (_orientation == 0)
			{
				int w = drawable[0].getIntrinsicWidth();
				int h = drawable[0].getIntrinsicHeight();
				select_drawable.setBounds(0, 0, w, h);
				start_drawable.setBounds(0, 0, w, h);
				a_drawable.setBounds(0, 0, w, h);
				b_drawable.setBounds(0, 0, w, h);

				select.setCompoundDrawables(select_drawable, null, null, null);
				start.setCompoundDrawables(start_drawable, null, null, null);
				a.setCompoundDrawables(a_drawable, null, null, null);
				b.setCompoundDrawables(b_drawable, null, null, null);
			}
			else
			{
				int w = drawable[1].getIntrinsicWidth();
				int h = drawable[1].getIntrinsicHeight();
				select_drawable.setBounds(0, 0, w, h);
				start_drawable.setBounds(0, 0, w, h);
				a_drawable.setBounds(0, 0, w, h);
				b_drawable.setBounds(0, 0, w, h);

				select.setCompoundDrawables(null, select_drawable, null, null);
				start.setCompoundDrawables(null, start_drawable, null, null);
				a.setCompoundDrawables(null, a_drawable, null, null);
				b.setCompoundDrawables(null, b_drawable, null, null);
			}

			// Type 0 keeps list at eight entries, so the hidden c to f, ab and abc labels can
			// never be selected.
			c.setVisibility(View.GONE);
			d.setVisibility(View.GONE);
			e.setVisibility(View.GONE);
			f.setVisibility(View.GONE);
			ab.setVisibility(View.GONE);
			abc.setVisibility(View.GONE);
		}
		else if (1== _game_type)
		{
			Drawable drawable[] = up.getCompoundDrawables();

			Drawable start_drawable = getResources().getDrawable(R.drawable.btn_nx_start_variant);
			Drawable a_drawable = getResources().getDrawable(R.drawable.btn_nx_a_variant);
			Drawable b_drawable = getResources().getDrawable(R.drawable.btn_nx_b_variant);
			Drawable c_drawable = getResources().getDrawable(R.drawable.btn_nx_c_variant);
			Drawable d_drawable = getResources().getDrawable(R.drawable.btn_md_x_variant);
			Drawable e_drawable = getResources().getDrawable(R.drawable.btn_md_y_variant);
			Drawable f_drawable = getResources().getDrawable(R.drawable.btn_md_z_variant);

			if (_orientation == 0)
			{
				int w = drawable[0].getIntrinsicWidth();
				int h = drawable[0].getIntrinsicHeight();
				start_drawable.setBounds(0, 0, w, h);
				a_drawable.setBounds(0, 0, w, h);
				b_drawable.setBounds(0, 0, w, h);
				c_drawable.setBounds(0, 0, w, h);
				d_drawable.setBounds(0, 0, w, h);
				e_drawable.setBounds(0, 0, w, h);
				f_drawable.setBounds(0, 0, w, h);

				start.setCompoundDrawables(start_drawable, null, null, null);
				a.setCompoundDrawables(a_drawable, null, null, null);
				b.setCompoundDrawables(b_drawable, null, null, null);
				c.setCompoundDrawables(c_drawable, null, null, null);

				d.setCompoundDrawables(d_drawable, null, null, null);
				e.setCompoundDrawables(e_drawable, null, null, null);
				f.setCompoundDrawables(f_drawable, null, null, null);
			}
			else
			{
				int w = drawable[1].getIntrinsicWidth();
				int h = drawable[1].getIntrinsicHeight();
				start_drawable.setBounds(0, 0, w, h);
				a_drawable.setBounds(0, 0, w, h);
				b_drawable.setBounds(0, 0, w, h);
				c_drawable.setBounds(0, 0, w, h);
				d_drawable.setBounds(0, 0, w, h);
				e_drawable.setBounds(0, 0, w, h);
				f_drawable.setBounds(0, 0, w, h);

				start.setCompoundDrawables(null, start_drawable, null, null);
				a.setCompoundDrawables(null, a_drawable, null, null);
				b.setCompoundDrawables(null, b_drawable, null, null);
				c.setCompoundDrawables(null, c_drawable, null, null);
				d.setCompoundDrawables(null, d_drawable, null, null);
				e.setCompoundDrawables(null, e_drawable, null, null);
				f.setCompoundDrawables(null, f_drawable, null, null);

			}

			// select is hidden but stays at index 4 in list, which is why getNextTextView steps
			// from 3 to 5 for this type. c to f take indices 8 to 11, giving 12 entries in all.
			select.setVisibility(View.GONE);
			ab.setVisibility(View.GONE);
			abc.setVisibility(View.GONE);

			selectL.setVisibility(View.GONE);

			empty3.setVisibility(View.VISIBLE);


			list.add(c);
			list.add(d);
			list.add(e);
			list.add(f);

		}
		else
		{
			// The checks add up, and each one swaps a hidden button's row for a placeholder. For
			// example, btn_num 3 hides the c, d, e and f rows and shows empty4 to empty7.
			if(2 > btn_num)
			{
				b.setVisibility(View.GONE);
				abL.setVisibility(View.GONE);

				empty8.setVisibility(View.VISIBLE);
			}
			if(3 > btn_num)
			{
				cL.setVisibility(View.GONE);

				empty4.setVisibility(View.VISIBLE);

				abc.setVisibility(View.GONE);
			}
			if(4 > btn_num)
			{
				dL.setVisibility(View.GONE);

				empty5.setVisibility(View.VISIBLE);

			}
			if(5 > btn_num)
			{
				eL.setVisibility(View.GONE);

				empty6.setVisibility(View.VISIBLE);

			}
			if(6 > btn_num)
			{
				fL.setVisibility(View.GONE);

				empty7.setVisibility(View.VISIBLE);

			}

			// c, d and e always take indices 8 to 10, even when their rows are hidden. Index 11 is
			// f when btn_num is 6 and ab when it is 2 to 5, and abc is added from btn_num 3. With
			// btn_num 4, list is up to b, then c, d, e, ab, abc: 13 entries. With btn_num 1 it
			// stops at e: 11 entries.
			list.add(c);
			list.add(d);
			list.add(e);
			if (6 == btn_num)
			{
				list.add(f);
			}
			else if(2 <= btn_num)
			{
				list.add(ab);
			}
			if(3 <= btn_num)
			{
				list.add(abc);
			}
		}

		// temp_cache_init may re-mark the last selected label. updateTextViews then rewrites every
		// label and re-applies the marker, so cur_text is taken from the refreshed text.
		temp_cache_init();
		updateTextViews();
	}
	
	public void saveCtrlConfig()
	{
		CtrlSettings.SaveCtrlSetting(_game_type, _game_id);
	}
	
	/**
	 * Only key-up events are acted on. Every other event, and any event while no label is
	 * selected, still returns true. false comes back only when the selected label is not in list.
	 * After the key is written, the marker moves on without restoring old text, so the new key
	 * name stays shown.
	 */
	public boolean setCtrl(KeyEvent event)
	{
		if (selected != null)
		{
			if(KeyEvent.ACTION_UP == event.getAction())
			{
				int index = list.indexOf(selected);
				if(0 > index)
					return false;

				selected.setText(CtrlSettings.getName(index, event.getKeyCode()));
				temp_ctrl_config_write(index, event.getKeyCode());
				View v = getNextTextView(index);
				textViewSelected(v, false);
			}
		}
		return true;
	}
	
	/**
	 * Picks the label after currentIndex, wrapping to index 0 (up) when it would run past the end
	 * of list.
	 */
	private View getNextTextView(int currentIndex)
	{
	    int index = currentIndex + 1;
		// select is hidden for game type 1, so moving on from right goes to start.
		if (1 == _game_type && 4 == index)
			index = 5;
		if(index >= list.size())
			return list.get(0);
			
		if (2 == _game_type) 
		{
			// skip the entries of buttons the game does not have
			if (_btn_num < 5 && _btn_num + 5 == currentIndex)
			{
				// For btn_num 4, the last real button, d, sits at 9 = 4 + 5, so the next index is
				// 9 + 6 - 4 = 11 (ab), skipping e at 10. For btn_num 1, a at 6 gives 11, which
				// equals the 11-entry list size, so the final check wraps to up.
				index = currentIndex + 6 - _btn_num;
			}
		}
		
		return list.get(index < list.size() ? index : 0);
	}
	
	/**
	 * revert_others is false after a key is set or during updateTextViews, so the text just
	 * written to the label is kept. It is true for taps, where the previously marked label gets
	 * back its text from before the marker.
	 */
	private void textViewSelected(View v, boolean revert_others)
	{

        if (revert_others && selected != null) {
            selected.setText(cur_text);
        }
        selected = ((TextView) v);
        cur_text = selected.getText().toString();

        selected.setText("[]");

		// Records the label's index in list as CtrlSettings.cur_text_view, so
		// temp_cur_text_view_read can restore the selection on a later updateContent for the same
		// game. A label that is not in list records -1.
		temp_cur_text_view_write(selected);
	}
	
	private void updateTextViews()
	{
		// Assumes temp_ctrl_config has at least list.size() entries. Each label shows
		// CtrlSettings.getName for its slot's stored key code.
		for(int i = 0; i < list.size(); i++)
		{
			list.get(i).setText(CtrlSettings.getName(i, CtrlSettings.temp_ctrl_config[i]));
		}
		if(selected != null)
          textViewSelected(selected,false);
	}
	
	private void revert()
	{
        // Clears the stored configuration for this game, then resets the temporary cache. The
        // revert click refreshes the labels afterwards.
        CtrlSettings.clearConfig(_game_type, _game_id);
		CtrlSettings.tempCacheRevert();
	}
//--------------------------------------------------------------
//for temp cache
	private void temp_cache_init()
	{
		// A new game id only records the id and leaves no label selected. The same id restores the
		// label that was last selected.
		if(_game_id != CtrlSettings.gameid)
		{
			CtrlSettings.gameid = _game_id;
		}
		else
		{
			temp_cur_text_view_read();
		}
    }
    
	private void temp_cur_text_view_read()
	{
		// -1 means no selection is recorded.
		if(-1 != CtrlSettings.cur_text_view && null != list.get(CtrlSettings.cur_text_view))
		{
            textViewSelected(list.get(CtrlSettings.cur_text_view), true);
		}
    }
    
	private void temp_cur_text_view_write(TextView tv)
	{
        CtrlSettings.cur_text_view = list.indexOf(tv);
    }
    
	/**
	 * Writes straight into the shared CtrlSettings.temp_ctrl_config array at the label's slot,
	 * which updateTextViews reads back.
	 */
	private void temp_ctrl_config_write(int index, int value)
	{
        CtrlSettings.temp_ctrl_config[index] = value;
    }
//--------------------------------------------------------------
}
