package com.app.core.resident.facility.adapter;

import app.callback.view.ViewIndexCallback;

/**
 * Told which slot was tapped: the slot's view (R.id.linearLayoutSlot) and its position.
 */
public interface SlotListener extends ViewIndexCallback {
}
