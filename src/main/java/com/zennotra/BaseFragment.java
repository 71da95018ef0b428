package com.zennotra;

import android.app.Fragment;

/**
 * The screens opened over a navbar section with AppNavigator.showFragment.
 */
public class BaseFragment extends Fragment {
}
