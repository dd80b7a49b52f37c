package com.bratetix.commonapp.widget.view.roomuser.normal;

/**
 * Posted when the room's user list has changed, so the list is shown again on the main thread.
 */
public class UserListChangeData {
}
