// Stand-in for the Matisse media picker (com.zhihu.matisse): hands on to the system picker.
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

/**
 * A rule on the picked items: {@link #filter} returns why an item can't be taken, or null.
 */
public abstract class Filter {

    /** The kinds of media the rule looks at; null for all. */
    protected abstract Set<MimeType> constraintTypes();

    public abstract IncapableCause filter(Context context, Item item);

    public boolean needFiltering(Item item) {
        Set<MimeType> types = constraintTypes();
        if (types == null) {
            return true;
        }
        for (MimeType type : types) {
            if (type.checkType(item.mimeType)) {
                return true;
            }
        }
        return false;
    }
}
