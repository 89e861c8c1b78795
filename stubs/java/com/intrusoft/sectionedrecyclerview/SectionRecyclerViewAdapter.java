/*
 * Stand-in for a sectioned RecyclerView library that no registry serves. Not the library's code:
 * only what the app calls.
 */
package com.intrusoft.sectionedrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows each section as a header row followed by one row per child item. Subclasses create and
 * bind the two kinds of rows; getItemViewType tells them apart (VIEW_TYPE_SECTION or
 * VIEW_TYPE_CHILD).
 */
public abstract class SectionRecyclerViewAdapter<S extends Section<C>, C, SVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_SECTION = 0;
    public static final int VIEW_TYPE_CHILD = 1;

    public List<S> sectionList;

    public SectionRecyclerViewAdapter(List<S> sectionList) {
        this.sectionList = sectionList;
    }

    public abstract SVH onCreateSectionViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindSectionViewHolder(SVH holder, int sectionPosition, S section);

    public abstract void onBindChildViewHolder(CVH holder, int sectionPosition, int childPosition, C child);

    @Override
    public int getItemCount() {
        int count = 0;
        for (S section : sectionList) {
            count += 1 + section.getChildItems().size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? VIEW_TYPE_SECTION : VIEW_TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == VIEW_TYPE_SECTION ? onCreateSectionViewHolder(parent, viewType) : onCreateChildViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        S section = sectionList.get(at[0]);
        if (at[1] < 0) {
            onBindSectionViewHolder((SVH) holder, at[0], section);
        } else {
            onBindChildViewHolder((CVH) holder, at[0], at[1], section.getChildItems().get(at[1]));
        }
    }

    /**
     * The section of a row and the child's index in it, -1 for the section's header.
     */
    public int[] locate(int position) {
        int start = 0;
        for (int i = 0; i < sectionList.size(); i++) {
            int size = sectionList.get(i).getChildItems().size();
            if (position <= start + size) {
                return new int[]{i, position - start - 1};
            }
            start += size + 1;
        }
        throw new IndexOutOfBoundsException("no row " + position);
    }
}
