/*
 * Lets the user choose which button combinations are enabled for one game, and stores the choice
 * through ComboSettings. onCreateView binds eight combination rows and their checkboxes.
 * updateContent needs that inflated view: it hides rows the game's button count cannot form and
 * loads the stored flags into the checkboxes. Saving writes the checkbox states back as a 1/0
 * array and sends data_room_combo_change. Closing discards edits by reloading the stored flags.
 * setDrawerLayout must run before either button is clicked, because both buttons close the drawer.
 */
package com.rennerel.mobileplatform.ui.gameplay;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.bluetooth.BluetoothGlobalData;
import com.rennerel.mobileplatform.bluetooth.device.ComboSettings;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;

import java.util.ArrayList;

public class GamePlayCombFragment extends Fragment implements
	View.OnClickListener, CheckBox.OnCheckedChangeListener
{
	private DrawerLayout drawer_layout;
	private int _game_type;
	private int _game_id;
	private int _btn_num;
	private FragmentManager fManager;

	private View view;

	private LinearLayout comb1Layout;
	private LinearLayout comb2Layout;

	private RelativeLayout ab;
	private RelativeLayout bc;
	private RelativeLayout cd;
	private RelativeLayout abc;
	private RelativeLayout ac;
	private RelativeLayout bd;
	private RelativeLayout bcd;
	private RelativeLayout abcd;

	private CheckBox c_ab;
	private CheckBox c_bc;
	private CheckBox c_cd;
	private CheckBox c_abc;
	private CheckBox c_ac;
	private CheckBox c_bd;
	private CheckBox c_bcd;
	private CheckBox c_abcd;

	private ArrayList<CheckBox> checkboxList1;
	private ArrayList<CheckBox> checkboxList2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.game_play_comb_fragment, container, false);
		view.findViewById(R.id.btn_save).setOnClickListener(this);
		view.findViewById(R.id.btn_close).setOnClickListener(this);
		ab=view.findViewById(R.id.RelativeLayoutAB);
		bc=view.findViewById(R.id.RelativeLayoutBC);
		abc=view.findViewById(R.id.RelativeLayoutABC);
		cd=view.findViewById(R.id.RelativeLayoutCD);
		ac=view.findViewById(R.id.RelativeLayoutAC);
		bd=view.findViewById(R.id.RelativeLayoutBD);
		bcd=view.findViewById(R.id.RelativeLayoutBCD);
		abcd=view.findViewById(R.id.RelativeLayoutABCD);



		comb1Layout=view.findViewById(R.id.comb1);
		comb2Layout=view.findViewById(R.id.comb2);

		c_ab=view.findViewById(R.id.c_combo_ab);
		c_bc=view.findViewById(R.id.c_combo_bc);
		c_abc=view.findViewById(R.id.c_combo_abc);
		c_cd=view.findViewById(R.id.c_combo_cd);
		c_ac=view.findViewById(R.id.c_combo_ac);
		c_bd=view.findViewById(R.id.c_combo_bd);
		c_bcd=view.findViewById(R.id.c_combo_bcd);
		c_abcd=view.findViewById(R.id.c_combo_abcd);
		
		c_ab.setOnCheckedChangeListener(this);
		c_bc.setOnCheckedChangeListener(this);
		c_cd.setOnCheckedChangeListener(this);
		c_ac.setOnCheckedChangeListener(this);
		c_bd.setOnCheckedChangeListener(this);
		c_abc.setOnCheckedChangeListener(this);
		c_bcd.setOnCheckedChangeListener(this);
		c_abcd.setOnCheckedChangeListener(this);

		// Position i in this list is slot i of ComboSettings.combo_config and of the saved array,
		// in the order ab, bc, abc, cd, ac, bd, bcd, abcd. Reordering these adds changes which
		// combination each stored flag belongs to.
		checkboxList1 = new ArrayList<CheckBox>();
		
		checkboxList1.add(c_ab);
		checkboxList1.add(c_bc);
		checkboxList1.add(c_abc);
		checkboxList1.add(c_cd);
		checkboxList1.add(c_ac);
		checkboxList1.add(c_bd);
		checkboxList1.add(c_bcd);
		checkboxList1.add(c_abcd);

		fManager = getActivity().getSupportFragmentManager();
		return view;
	}
	
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if(id == R.id.btn_save)
		{
			saveUserControlCombo();
			drawer_layout.closeDrawer(Gravity.LEFT);
		}
		else if( id == R.id.btn_close)
		{
			// Close throws away unsaved ticks by reloading the checkboxes from
			// ComboSettings.combo_config before the drawer shuts.
			update_check_boxs();
			drawer_layout.closeDrawer(Gravity.LEFT);
		}
	}
	
	public void setDrawerLayout(DrawerLayout a)
	{
		drawer_layout = a;
	}
	
	public void updateContent(int game_type, int btn_num, int game_id)
	{
		_game_type = game_type;
		_game_id = game_id;
		_btn_num = btn_num;

		TextView empty = view.findViewById(R.id.text_empty);

		// This call's return value is not used; it runs before update_check_boxs, which reads the
		// static ComboSettings.combo_config.
		ComboSettings.getUserControlCombo(_game_type, _game_id);
		
		// Game types 0 and 1 offer no combinations, so every row and the save button are hidden
		// and the empty text is shown. This method never sets a view back to VISIBLE, so anything
		// hidden stays hidden on later calls.
		if (_game_type == 0 || 1== _game_type)
		{
			ab.setVisibility(View.GONE);
			bc.setVisibility(View.GONE);
			cd.setVisibility(View.GONE);
			ac.setVisibility(View.GONE);
			bd.setVisibility(View.GONE);
			abc.setVisibility(View.GONE);
			bcd.setVisibility(View.GONE);
			abcd.setVisibility(View.GONE);

			view.findViewById(R.id.btn_save).setVisibility(View.GONE);

			empty.setText("无组合键");

		}
		else
		{
			// The three checks add up. For example, btn_num 3 hides only the rows that need a
			// fourth button, leaving ab, bc and abc. btn_num 1 hides every row and shows the empty
			// text.
			if(4 > btn_num)
			{
				cd.setVisibility(View.GONE);
				ac.setVisibility(View.GONE);
				bd.setVisibility(View.GONE);
				bcd.setVisibility(View.GONE);
				abcd.setVisibility(View.GONE);

			}
			if(3 > btn_num)
			{
				bc.setVisibility(View.GONE);
				abc.setVisibility(View.GONE);
			}
			if(2 > btn_num)
			{
				ab.setVisibility(View.GONE);

				empty.setText("无组合键");
			}
			update_check_boxs();
		}
	}
	
	public void update_check_boxs()
	{

		for (int i = 0; i < checkboxList1.size(); i++)
		{
			CheckBox c = checkboxList1.get(i);
			// Slots past the end of the stored array come out unchecked, and so does any stored
			// value other than 1. With a four-entry array, ab, bc, abc and cd follow the array and
			// the other four are cleared.
			if(i < ComboSettings.combo_config.length)
			{
				c.setChecked(1 == ComboSettings.combo_config[i]);
			}
			else
			{
				c.setChecked(false);
			}
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
	}

	private void saveUserControlCombo()
	{
		// Each checkbox writes config[i], so BluetoothGlobalData.ComboButtonNum must be at least
		// the list size of eight. Any further slots stay 0.
		int config[] = new int[BluetoothGlobalData.ComboButtonNum];
		
		for (int i = 0; i < checkboxList1.size(); i++)
		{
			CheckBox c = checkboxList1.get(i);
			config[i] = (c.isChecked() ? 1 : 0);
		}

		ComboSettings.saveUserControlComboConfig(_game_type, _game_id, config);
		
		MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_combo_change, null, null);
	}

}
