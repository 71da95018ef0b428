/*
 * Defers one call to the static AlertController.c, passing the controller's g field and the two
 * views fixed at construction, so the call can be posted and run later.
 */
package com.zennotra;

import android.view.View;

import androidx.appcompat.app.AlertController;

public class AlertLayoutRunnable implements Runnable {
    public final AlertController controller;
    public final View parentPanel;
    public final View topPanel;

    public AlertLayoutRunnable(AlertController controller, View parentPanel, View topPanel) {
        this.controller = controller;
        this.parentPanel = parentPanel;
        this.topPanel = topPanel;
    }

    @Override
    public void run() {
        AlertController.c(controller.g, parentPanel, topPanel);
    }
}
