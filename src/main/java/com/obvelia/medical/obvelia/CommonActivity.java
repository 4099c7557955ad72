/*
 * Abstract base whose subclasses supply a layout id and the update prompt that
 * HelperVolley.deliver calls on an update reply.
 */
package com.obvelia.medical.obvelia;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that make server requests: HelperVolley asks them for the update prompt
 * when the server answers {"status":"update"}.
 */
public abstract class CommonActivity extends AppCompatActivity {

    protected abstract int getLayoutResourceId();

    public abstract void Connection_Dialog_update_app();
}
