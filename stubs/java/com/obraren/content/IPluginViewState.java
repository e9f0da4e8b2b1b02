package com.obraren.content;

/**
 * Stand-in for the maker's content SDK: a host screen whose loading and error views a content page
 * switches (View.VISIBLE / INVISIBLE / GONE).
 */
public interface IPluginViewState {

    void changeError(int state);

    void changeLoading(int state);
}
