// Stand-in for OneSignal's OSNotificationAction: a plain open or a tapped action button.
package com.onesignal;

public class OSNotificationAction {
    public enum ActionType { Opened, ActionTaken }

    public final ActionType type;
    public final String actionID;

    OSNotificationAction(String actionId) {
        type = actionId == null ? ActionType.Opened : ActionType.ActionTaken;
        actionID = actionId;
    }
}
