/*
 * Adds nothing to AbsListView.OnScrollListener; XListView tests its scroll listener against this
 * type with instanceof.
 */
package com.fenlavio.oep.widget;

import android.widget.AbsListView;

public interface ListScrollListener extends AbsListView.OnScrollListener
{
}
