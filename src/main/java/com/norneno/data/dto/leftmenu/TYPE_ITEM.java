/*
 * The three kinds of left-menu entry: menu, basket and order history.
 */
package com.norneno.data.dto.leftmenu;

public enum TYPE_ITEM {
    MENU, BASKET, ORDER_HISTORY
}
