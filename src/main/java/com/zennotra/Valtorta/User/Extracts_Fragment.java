/*
 * Manages the user's saved extracts: it lists them, lets the user add one through a dialog and
 * toggles an edit mode on the adapter. The rows live in Extracts_List's static items and adapter,
 * and refreshList reloads them from ChapterStore and toggles the empty label. The dialog turns
 * chapter and paragraph fields into a reference such as "12.3-7" and submits it with a title and
 * the language through ActionGate. onResponse saves a returned extract or deletes one by id, then
 * reloads the list. The fragment is its own network callback and its adapter's selection listener.
 */
package com.zennotra.Valtorta.User;

import android.app.Dialog;
import android.content.ContentResolver;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennotra.ActionGate;
import com.zennotra.AppNavigator;
import com.zennotra.BaseFragment;
import com.zennotra.ChapterStore;
import com.zennotra.Config;
import com.zennotra.LanguageSetting;
import com.zennotra.ExtractAdapter;
import com.zennotra.NetworkCallback;
import com.zennotra.SelectionListener;
import com.zennotra.Localizer;
import com.zennotra.Valtorta.App;
import com.zennotra.Valtorta.Data.DB.DataProvider;
import com.zennotra.Valtorta.MainActivity;
import com.zennotra.Valtorta.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Extracts_Fragment extends BaseFragment implements SelectionListener, NetworkCallback {

    @BindView(R.id.list) public Extracts_List list;
    @BindView(R.id.no_data_found) public TextView no_data_found;
    /**
     * The dialog is made once and reused; showEditDialog resets or fills its fields on each
     * opening.
     */
    public Dialog dialog = null;
    /**
     * editMode is mirrored into the adapter each time it changes, so the rows redraw in the
     * matching mode.
     */
    public boolean editMode = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.extracts_fragment, container,	false);

        ButterKnife.bind(this, rootView);
		
        // list.context is set in Extracts_List's constructor, so it can be used as soon as bind
        // has run.
        Extracts_List.items.addAll(ChapterStore.loadAll(list.context, "extract"));
        Extracts_List.adapter = new ExtractAdapter(this, list.context, Extracts_List.items, R.layout.extract_list);
        list.setAdapter(Extracts_List.adapter);
	    // refreshList clears before reloading, so the items loaded just above are replaced, not
	    // doubled, and the empty label is set.
	    refreshList();

        // Treat the fragment as shown
        onHiddenChanged(false);

		return rootView;
	}

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Any show or hide turns edit mode off in both the fragment and the adapter, then the base
        // onResume runs.
        editMode = false;
        Extracts_List.adapter.editMode = false;
        Extracts_List.adapter.notifyDataSetChanged();
        super.onResume();
    }
    
    @OnClick(R.id.add_btn)
    public void add() {
    	showEditDialog(null);
    }
    
    @OnClick(R.id.close_btn)
	public void close() {
        AppNavigator.instance.goBack();
	}

    @Override
    public void onItemSelected(int id) {
    }
    @Override
    public void onItemChanged(int id) {
        refreshList();
    }
    
    /**
     * Pass null to start a new extract, or an existing one to prefill the fields. Its id is split
     * on "-" and ".", so "12.3-7" fills 12, 3 and 7, while "12.3" leaves the last field empty. The
     * id must hold at least a chapter and a start paragraph.
     */
    public void showEditDialog(final ChapterStore item) {
    	if(dialog==null) {
		    dialog = new Dialog(getActivity());
		    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    dialog.setContentView(R.layout.extract_edit_dialog);
		    dialog.setCancelable(true);
		}
		if(item!=null) {
			((EditText) dialog.findViewById(R.id.title)).setText(item.title);
			String[] refs = item.id.split("-|\\.");
			((EditText) dialog.findViewById(R.id.chapter_no)).setText(refs[0]);
			((EditText) dialog.findViewById(R.id.par_from)).setText(refs[1]);
			((EditText) dialog.findViewById(R.id.par_to)).setText(refs.length > 2 ? refs[2] : "");
		} else {
			((EditText) dialog.findViewById(R.id.title)).setText("");
			((EditText) dialog.findViewById(R.id.chapter_no)).setText("");
			((EditText) dialog.findViewById(R.id.par_from)).setText("");
			((EditText) dialog.findViewById(R.id.par_to)).setText("");
		}
		// The listener is set again on each opening and reads the current field values when
		// confirm is pressed.
		dialog.findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			try {
				String s = ((EditText) dialog.findViewById(R.id.chapter_no)).getText().toString();
				// An empty chapter or a literal "0" closes the dialog without sending; "00" passes
				// this check, parses to 0 and is caught by the next one.
				if(s.matches("")||s.matches("0")) {
					dialog.dismiss();
					return;
				}
				int ch = Integer.parseInt(s);
				if(ch==0) {
					dialog.dismiss();
					return;
				}

			    s = ((EditText) dialog.findViewById(R.id.par_from)).getText().toString();
			    // An empty or literal "0" start paragraph also closes the dialog without sending.
			    if(s.matches("")||s.matches("0")) {
				    dialog.dismiss();
				    return;
			    }
				int parFrom = Integer.parseInt(s);
				// For chapter 12 and start paragraph 3 this gives "12.3".
				String ref = ch + "." + parFrom;

				s = ((EditText) dialog.findViewById(R.id.par_to)).getText().toString();
			    // An empty or "0" end paragraph keeps the reference to one paragraph.
			    if(s.matches("")||s.matches("0")) {
			    } else {
					int parTo = Integer.parseInt(s);
					// An end paragraph is only appended when it is past the start: from 3 to 7
					// gives "12.3-7", while from 3 to 2 stays "12.3".
					if (parTo > parFrom) {
						ref += "-" + parTo;
					}
			    }
				
				String name = ((EditText) dialog.findViewById(R.id.title)).getText().toString();

                // Create parameters
                HashMap<String, String> params = new HashMap<>();
                params.put("ref", ref);
                params.put("title", name);
                params.put("ln", LanguageSetting.getLanguage());

                // The dialog stays open after submitting; onResponse closes it once the returned
                // extract has been saved.
                ActionGate.submit(Extracts_Fragment.this, 2007, Config.EXTRACT_PATH, params);
			} catch (NumberFormatException e) {
				// A number too large for an int closes the dialog without sending, like "0".
				dialog.dismiss();
			}
			}
		});
		dialog.show();
    }
    
    @OnClick(R.id.edit_btn)
    public void mode() {
    	// Each press flips edit mode and redraws the rows through the adapter.
    	editMode = !editMode;
        Extracts_List.adapter.editMode = editMode;
    	Extracts_List.adapter.notifyDataSetChanged();
    }
	
	public void refreshList() {
        // The static list is cleared and filled in place, so the adapter, which holds this same
        // list, sees the new rows after the notify.
        Extracts_List.items.clear();
        Extracts_List.items.addAll(ChapterStore.loadAll(list.context, "extract"));
        Extracts_List.adapter.notifyDataSetChanged();
		if(Extracts_List.items.size()>0) {
			no_data_found.setVisibility(View.GONE);
		} else {
			no_data_found.setVisibility(View.VISIBLE);
		}
	}

    @Override
    public void onResponse(int reqID, int code, JSONObject message) {
        // Code 200 carries either a new extract under "c" or a removed id under "id", with a toast
        // if neither is there. Code 5 only reloads the list. Any other code shows the server's
        // "message" if there is one, or else a generic error for the code.
        switch (code) {
            case 200:
                try {
                    if (message.has("c")) {
                        // A new extract has been added
                        if(ChapterStore.saveJson(MainActivity.instance, message.getJSONObject("c"))) {
                            dialog.dismiss();
                            refreshList();
                        }
                    } else if (message.has("id")) {
                        // The extract has been removed
                        ContentResolver cr = MainActivity.instance.getContentResolver();
                        // Inner quotes are doubled, so it's becomes it''s; the provider puts it
                        // inside _id IN ('...').
                        String where = message.getString("id").replace("'", "''");
                        cr.delete(DataProvider.content2Uri, where, null);
                        refreshList();
                    } else {
                        App.showToast(Localizer.getString(MainActivity.instance, "err_204"));
                    }
                    // A "uu" value is handled apart from the branches above and records the
                    // server's sync time.
                    if (message.has("uu")) {
                        UserManager.getInstance();
                        UserManager.setLastSyncTime(message.getLong("uu"), false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    App.showToast("Could read server data.");
                }
                break;
            case 5: // Up to date
                refreshList();
                break;
            default:
                if(message!=null&&message.has("message")) {
                    try {
                        App.showToast(message.getString("message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    App.showError(code);
                }
                break;
        }
    }
}
