package com.britenex.common.interf;

/** Click on one item of a list: its position and its data. */
public interface ItemClickListener<T> {
    void onItemClick(int position, T item);
}
