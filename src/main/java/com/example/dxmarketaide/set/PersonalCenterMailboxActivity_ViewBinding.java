/*
 * Connects the mailbox screen's three annotated fields to views found by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root. unbind may run only once: it nulls target first, and a second call throws
 * IllegalStateException.
 */
package com.example.dxmarketaide.set;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;

public class PersonalCenterMailboxActivity_ViewBinding implements Unbinder {
    private PersonalCenterMailboxActivity target;


    public PersonalCenterMailboxActivity_ViewBinding(PersonalCenterMailboxActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PersonalCenterMailboxActivity_ViewBinding(PersonalCenterMailboxActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view with this id is missing or has another type, so
        // a layout change shows up at bind time rather than later as a null field.
        target.etMailboxAccountNumber = Utils.findRequiredViewAsType(source, R.id.et_mailbox_account_number, "field 'etMailboxAccountNumber'", EditText.class);
        target.etMailboxAuthorizationCode = Utils.findRequiredViewAsType(source, R.id.et_mailbox_authorization_code, "field 'etMailboxAuthorizationCode'", EditText.class);
        target.tvCenterMailbox = Utils.findRequiredViewAsType(source, R.id.tv_center_mailbox, "field 'tvCenterMailbox'", TextView.class);
    }

    @Override
    public void unbind() {
        PersonalCenterMailboxActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etMailboxAccountNumber = null;
        target.etMailboxAuthorizationCode = null;
        target.tvCenterMailbox = null;
    }
}
