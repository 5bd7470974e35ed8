package com.qiyukf.unicorn.widget.a;

import android.content.Context;

/**
 * Stand-in for the Qiyu customer-service SDK's dialog builder base: it owns the dialog
 * ({@code b}) and the item listener ({@code c_3}); subclasses such as {@link c} fill the
 * dialog's content area, and {@code b()} shows it.
 *
 * @param <T> the builder subclass, returned by the setters for chaining
 */
abstract class a<T extends a<T>> {

    /** Told the index of the item the user picked. */
    interface ItemListener {
        void a(int index);
    }

    protected final Context a;
    protected final b b;
    protected ItemListener c_3;

    a(Context context) {
        a = context;
        b = new b(context);
    }

    @SuppressWarnings("unchecked")
    public final T a(ItemListener listener) {
        c_3 = listener;
        return (T) this;
    }

    public void b() {
        b.show();
    }
}
