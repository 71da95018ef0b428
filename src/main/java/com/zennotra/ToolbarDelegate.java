/*
 * Abstracts a toolbar for its host window: overflow-menu queries and toggles, action-view
 * collapse, window callback and title, navigation icon, menu installation with a presenter
 * callback, and popup dismissal.
 */
package com.zennotra;

import android.view.Menu;
import android.view.Window;

public interface ToolbarDelegate {

    void collapseActionView();

    boolean canShowOverflowMenu();
    boolean isOverflowMenuShowing();
    boolean hideOverflowMenu();
    boolean showOverflowMenu();
    boolean hasExpandedActionView();
    void setWindowCallback(Window.Callback callback);
    void setWindowTitle(CharSequence title);
    void setNavigationIcon(int resId);
    void setMenu(Menu menu, androidx.appcompat.view.menu.MenuPresenter.Callback callback);

    void dismissPopupMenus();
}
