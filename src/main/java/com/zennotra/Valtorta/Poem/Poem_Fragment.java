/*
 * Shows the poem list under a localized top bar title, with a "no data" view when the list is
 * empty. updateEmptyView reloads the list and uses the returned count to toggle that view, and
 * onCreateView calls it once after binding.
 */
package com.zennotra.Valtorta.Poem;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennotra.Valtorta.App;
import com.zennotra.Valtorta.R;

public class Poem_Fragment extends Fragment {

    @BindView(R.id.topBarTitle)
    public TextView topBarTitle;

    @BindView(R.id.list)
    public Poem_List list;

    public View rootView;

    /**
     * Reloading and counting happen in one call, so each visibility update also refreshes the
     * rows; before onCreateView has bound the list it does nothing.
     */
    public void updateEmptyView() {
        if(list==null) return;
        if (list.reloadItems()>0) {
            rootView.findViewById(R.id.no_data_found).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.no_data_found).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.poem_fragment, container, false);
        ButterKnife.bind(this, rootView);

        topBarTitle.setText(App.localizedString(R.string.navbar_poem));
        // This must run after inflate and bind, because it reads rootView and the bound list.
        updateEmptyView();

        return rootView;
    }
}
