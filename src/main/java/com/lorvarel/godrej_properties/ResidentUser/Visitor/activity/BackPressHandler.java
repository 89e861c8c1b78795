/*
 * A back-press hook that cannot be instantiated and whose handle method returns at once.
 */
package com.lorvarel.godrej_properties.ResidentUser.Visitor.activity;

/**
 * The hook that the visitors screen calls first when back is pressed. The screen itself then
 * chooses where back goes (home when opened from a notification, else it closes), so the hook has
 * nothing of its own to do.
 */
final class BackPressHandler {

    private BackPressHandler() {
    }

    static void handle() {
    }
}
