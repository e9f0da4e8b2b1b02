package com.obraren.content;

/**
 * Stand-in for the maker's content SDK: a content page that reports its state to the host screen.
 */
public interface IPluginWithViewState {

    void setLoading(IPluginViewState state);
}
