/*
 * Shows videos as list rows or tiles, filters them by display name, and supports a multi-select
 * action mode. It keeps two lists: list holds every video, and filteredvideoList holds the ones
 * shown. They are the same object until a non-empty search is published. Every position, holder
 * index and selection key refers to filteredvideoList. When action is false, a tap plays from the
 * tapped item through Videos_view.playvideo; otherwise it toggles that item's selection. A long
 * press starts the support action mode, whose menu deletes or plays the selected items, and a
 * per-row popup offers delete, share and properties. ctx must be a Videos_view, which also has to
 * be an AppCompatActivity, for the casts in the click handlers.
 */
package com.galribex.playvideo.adapter;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galribex.playvideo.activity.Videos_view;
import com.galribex.playvideo.model.VideoItem;
import com.galribex.playvideo.util.PreferenceUtil;
import com.xvideo.galribex.saxvideo.player.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class video_adapter extends RecyclerView.Adapter<video_adapter.holder> implements Filterable {
    public final Context ctx;
    public final List<VideoItem> list;
    private final int wi;
    /**
     * True while selection mode is on: binding shows the checkbox instead of the extra button, and
     * taps toggle selection instead of playing.
     */
    public boolean action = false;
    /**
     * Null when no action mode is running; a long press starts one only when this is null, and
     * onDestroyActionMode sets it back to null.
     */
    public ActionMode mActionMode;
    /**
     * Keys are positions in filteredvideoList. Deselected keys are deleted rather than set to
     * false, so size() is the number of selected items.
     */
    public final SparseBooleanArray mSparseBoolMultiSelect = new SparseBooleanArray();
    public List<VideoItem> filteredvideoList;
    /**
     * True selects the list layout with size and date fields; false selects tiles.
     */
    public final Boolean view;
    public video_adapter(Context ctx, List<VideoItem> list, int wi, boolean view) {
        this.ctx = ctx;
        this.list = list;
        this.wi = wi;
        // The two fields share one list object until a filter result replaces filteredvideoList.
        this.filteredvideoList = list;
        this.view = view;
    }

    @NonNull
    @Override
    public holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View V;

        // The list layout also has size and date fields; the tile layout does not, so the holder's
        // size and date stay null for tiles.
        if (this.view) {
            V = LayoutInflater.from(this.ctx).inflate(R.layout.video_list, parent, false);

        } else {
            V = LayoutInflater.from(this.ctx).inflate(R.layout.video_tile, parent, false);
        }

        return new holder(V);
    }

    @Override
    public void onBindViewHolder(@NonNull final holder myViewHolder, final int i) {
        // The listeners read this field, so it must be updated on every bind of a reused holder.
        myViewHolder.position = i;

        myViewHolder.name.setText(filteredvideoList.get(i).getDISPLAY_NAME());
        myViewHolder.duration.setText(filteredvideoList.get(i).getDURATION());
        // size and date exist only in the list layout.
        if (view) {
            myViewHolder.size.setText(String.format("Size: %s", filteredvideoList.get(i).getSIZE()));
            myViewHolder.date.setText(String.format("Modified: %s", filteredvideoList.get(i).getDATE()));
        }


        Glide.with(this.ctx).load(this.filteredvideoList.get(i).getDATA()).into(myViewHolder.thumb);
        // INVISIBLE keeps the extra button's space, so rows do not shift when selection mode
        // toggles.
        if (this.action) {
            myViewHolder.extra.setVisibility(View.INVISIBLE);
            myViewHolder.check.setVisibility(View.VISIBLE);

        } else {
            myViewHolder.extra.setVisibility(View.VISIBLE);
            myViewHolder.check.setVisibility(View.INVISIBLE);
        }
        // Both states are set on every bind, so a recycled view never keeps the previous item's
        // check mark or selected state.
        if (this.mSparseBoolMultiSelect.get(i)) {
            myViewHolder.itemView.setSelected(true);
            myViewHolder.check.setChecked(true);
        } else {
            myViewHolder.itemView.setSelected(false);
            myViewHolder.check.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return filteredvideoList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public Filter.FilterResults performFiltering(CharSequence constraint) {
                // constraint must be non-null, because toString() is called on it directly.
                String charString = constraint.toString();
                // Runs on the filter's own thread, so the shown list is replaced only in
                // publishResults, on the main thread.
                List<VideoItem> shownList;
                // An empty query restores the full list object itself, not a copy.
                if (charString.isEmpty()) {
                    shownList = list;
                } else {
                    List<VideoItem> filteredList = new ArrayList<>();
                    // The search always scans the full list rather than the current result, so
                    // shortening the query widens the result again; for example, "cat" matches "My
                    // Cat.mp4".
                    for (VideoItem Item : list) {

                        // case-insensitive match on the display name
                        if (Item.getDISPLAY_NAME().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(Item);
                        }
                    }

                    shownList = filteredList;
                }

                Filter.FilterResults filterResults = new Filter.FilterResults();
                filterResults.values = shownList;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // The shown list is replaced as a whole and the adapter refreshes all rows, so
                // each holder picks up its new index.
                filteredvideoList = (List<VideoItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public class holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final ImageView extra;
        final TextView name;
        int position;
        /**
         * Not final, because only the list layout assigns them; for tiles they stay null.
         */
        TextView size;
        TextView date;
        final TextView duration;
        final CheckBox check;

        /**
         * String.format is used without a Locale in the click handlers below, so the lint warning
         * is suppressed.
         */
        @SuppressLint("DefaultLocale")
        holder(@NonNull View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.thumb);
            extra = itemView.findViewById(R.id.extra);
            name = itemView.findViewById(R.id.name);
            duration = itemView.findViewById(R.id.duration);
            // The row's checkbox uses the id R.id.delete.
            check = itemView.findViewById(R.id.delete);
            if (view) {
                size = itemView.findViewById(R.id.size);
                date = itemView.findViewById(R.id.date);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // position is the index from the last bind, so the item is looked up in the
                    // currently shown list.
                    if (!action) {
                        ((Videos_view) ctx).playvideo(filteredvideoList, position);
                    } else {
                        // Deselecting removes the key so the selection count stays exact. When the
                        // last key goes, the mode is finished, which clears state through
                        // onDestroyActionMode, and the return skips retitling a mode that has
                        // ended.
                        if (mSparseBoolMultiSelect.get(position)) {
                            view.setSelected(false);
                            check.setChecked(false);
                            mSparseBoolMultiSelect.delete(position);
                            if (mSparseBoolMultiSelect.size() == 0) {
                                mActionMode.finish();
                                notifyDataSetChanged();
                                return;
                            }
                        } else {
                            view.setSelected(true);
                            check.setChecked(true);
                            mSparseBoolMultiSelect.put(position, true);
                        }
                        // The title shows the count of selected keys; for example, three selected
                        // rows give "3 selected".
                        mActionMode.setTitle(String.format("%d selected", mSparseBoolMultiSelect.size() ));
                    }
                }
            });

            extra.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    PopupMenu popupMenu = new PopupMenu(ctx, extra);
                    popupMenu.getMenuInflater().inflate(R.menu.popup, popupMenu.getMenu());
                    // Each popup item is styled through PreferenceUtil before the menu is shown.
                    for (int i=0;i<popupMenu.getMenu().size();i++){
                        PreferenceUtil.applyFontToMenuItem(popupMenu.getMenu().getItem(i),ctx);
                    }

                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public final boolean onMenuItemClick(MenuItem menuItem) {
                                switch (menuItem.getItemId()) {
                                    case R.id.delete:
                                        AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
                                        alert.setTitle("Delete video from device?");
                                        alert.setMessage("Video will be deleted permanently from device.");
                                        Typeface bold = Typeface.createFromAsset(ctx.getAssets(), "mont_bold.ttf");
                                        Typeface semibold = Typeface.createFromAsset(ctx.getAssets(), "mont_semibold.ttf");
                                        // These styled title and message replace the plain ones
                                        // set just above.
                                        alert.setTitle(PreferenceUtil.typeface(bold,"Delete video from device?"));
                                        alert.setMessage(PreferenceUtil.typeface(semibold,"Video will be deleted permanently from device."));

                                        alert.setPositiveButton(PreferenceUtil.typeface(bold,"DELETE"), new DialogInterface.OnClickListener() {
                                            @Override
                                            public final void onClick(DialogInterface dialog, int which) {
                                                // position is read when DELETE is pressed, so the
                                                // row index current at that moment is deleted.
                                                deleteItem(position,dialog, which);
                                            }
                                        });
                                        alert.setNegativeButton(PreferenceUtil.typeface(bold,"CANCEL"), CancelClickListener.INSTANCE);
                                        alert.show();
                                        break;
                                    case R.id.share:
                                        final Intent share_menu = new Intent(Intent.ACTION_SEND);
                                        share_menu.setType("video/*");
                                        // The stream is the video collection content URI with the
                                        // item's _ID appended as the last path segment, not a file
                                        // path.
                                        share_menu.putExtra(Intent.EXTRA_STREAM, Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, filteredvideoList.get(position).get_ID()));
                                        share_menu.putExtra(Intent.EXTRA_TEXT, filteredvideoList.get(position).getDISPLAY_NAME());
                                        share_menu.putExtra(Intent.EXTRA_SUBJECT, filteredvideoList.get(position).getDISPLAY_NAME());
                                        ctx.startActivity(Intent.createChooser(share_menu, "Share Video"));
                                        break;
                                    case R.id.properties:
                                        AlertDialog.Builder alert_info = new AlertDialog.Builder(ctx);
                                        LayoutInflater inflater = LayoutInflater.from(ctx);
                                        alert_info.setTitle(PreferenceUtil.typeface(Typeface.createFromAsset(ctx.getAssets(),"mont_bold.ttf"),"Properties"));
                                        // The view is inflated with a null root, so the dialog
                                        // supplies its layout parameters.
                                        View view = inflater.inflate(R.layout.properties_dialog,null);
                                        TextView tv_name = view.findViewById(R.id.name);
                                        tv_name.setText(filteredvideoList.get(position).getDISPLAY_NAME());

                                        TextView tv_duration = view.findViewById(R.id.duration);
                                        tv_duration.setText(filteredvideoList.get(position).getDURATION());

                                        TextView fsize = view.findViewById(R.id.fsize);
                                        fsize.setText(filteredvideoList.get(position).getSIZE());

                                        TextView location = view.findViewById(R.id.location);
                                        location.setText(filteredvideoList.get(position).getDATA());

                                        TextView date = view.findViewById(R.id.date);
                                        date.setText(filteredvideoList.get(position).getDATE());
                                        // The OK listener is empty; pressing the button still
                                        // closes the dialog, because AlertDialog dismisses after
                                        // its button callbacks.
                                        alert_info.setView(view).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                        alert_info.show();
                                        break;
                                }
                                // Any item id, even one not matched above, is reported as handled.
                                return true;
                            }
                        });
                        popupMenu.show();
                    }

            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public final boolean onLongClick(View v) {
                    // The mode is started only once; the rebind it requests happens on a later
                    // layout pass, after action is set below, so every row switches to checkboxes.
                    if (mActionMode == null) {
                        mActionMode = ((AppCompatActivity) ctx).startSupportActionMode(mActioModeCallback);
                        notifyDataSetChanged();
                    }
                    action = true;
                    // A long press on a selected row deselects it. If that leaves none selected,
                    // the mode finishes and true is returned, so the tap listener does not also
                    // run.
                    if (mSparseBoolMultiSelect.get(position)) {
                        check.setChecked(false);
                        v.setSelected(false);
                        mSparseBoolMultiSelect.delete(position);
                        if (mSparseBoolMultiSelect.size() == 0) {
                            mActionMode.finish();
                            return true;
                        }
                    } else {
                        check.setChecked(true);
                        v.setSelected(true);
                        mSparseBoolMultiSelect.put(position, true);
                    }
                    mActionMode.setTitle(String.format("%d selected", mSparseBoolMultiSelect.size()));

                    // Returning true consumes the long press, so onClick does not fire for the
                    // same gesture.
                    return true;

                }
            });
        }

        /**
         * Removes the MediaStore row whose DATA equals this file's absolute path, then drops the
         * entry from filteredvideoList and from list.
         */
        public void deleteItem(int position,DialogInterface dialog, int which) {
            // The file path comes from the item's DATA value and is used only to match MediaStore
            // rows by absolute path.
            final File file = new File(filteredvideoList.get(position).getDATA());
            String[] where = {file.getAbsolutePath()};
            final ContentResolver contentResolver = ctx.getContentResolver();
            final Uri baseUri = MediaStore.Files.getContentUri("external");
            // Deletes the external Files rows whose DATA column equals the absolute path.
            contentResolver.delete(baseUri, MediaStore.Files.FileColumns.DATA + "=?", where);
            // If the file still exists after the first delete, the same delete by path runs once
            // more.
            if (file.exists()) {
                contentResolver.delete(baseUri, MediaStore.Files.FileColumns.DATA + "=?", where);
            }
            // The entry also leaves list, so it does not come back when the search is cleared. With
            // no filter active both fields are the same list, and list.remove finds nothing more.
            list.remove(filteredvideoList.remove(position));

            // The item removal is announced first. The following range change rebinds the rows
            // after it, so their stored position fields move down by one; for example, removing
            // row 2 of 6 rebinds rows from index 2 onward.
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, filteredvideoList.size());
        }

    }
    public final ActionMode.Callback mActioModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // The context menu supplies the delete and play actions handled below.
            mode.getMenuInflater().inflate(R.menu.context_menu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // false means the menu is left unchanged after it is created.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.delete:
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);
                    alertDialogBuilder.setTitle("Delete videos from device?");
                    // The message count is the number of selected keys; for example, four
                    // selections give "4 videos will be deleted permanently from device."
                    alertDialogBuilder.setMessage(mSparseBoolMultiSelect.size() + " videos will be deleted permanently from device.");
                    alertDialogBuilder.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {

                            deleteall();
                        }
                    });
                    alertDialogBuilder.setNegativeButton("CANCEL", CancelClickListener.INSTANCE);
                    alertDialogBuilder.show();
                    return true;
                case R.id.play:
                    playall();
                    return true;
                // Returning false for other items lets them be handled elsewhere.
                default:
                    return false;

            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            action = false;
            mActionMode = null;
            mSparseBoolMultiSelect.clear();
            notifyDataSetChanged();

        }
    };

    /**
     * Deletes the MediaStore rows of all selected videos, then removes those videos from
     * filteredvideoList and from list and ends the action mode.
     */
    public void deleteall() {

        // MediaStore rows are deleted in a first pass, while every selected key still points at
        // its original index in filteredvideoList.
        for (int i = 0; i < mSparseBoolMultiSelect.size(); i++) {
            final File file = new File(filteredvideoList.get(mSparseBoolMultiSelect.keyAt(i)).getDATA());
            String[] where = {file.getAbsolutePath()};
            final ContentResolver contentResolver = ctx.getContentResolver();
            final Uri baseUri = MediaStore.Files.getContentUri("external");
            contentResolver.delete(baseUri, MediaStore.Files.FileColumns.DATA + "=?", where);
            if (file.exists()) {
                contentResolver.delete(baseUri, MediaStore.Files.FileColumns.DATA + "=?", where);
            }

        }
        // Removal runs from the last index down, so removing an item never shifts the index of a
        // lower selected item still waiting. For example, with {1, 3} selected, index 3 goes first
        // and index 1 then still names the right item.
        for (int i = filteredvideoList.size() - 1; i > -1; i--) {
            if (mSparseBoolMultiSelect.get(i)) {
                list.remove(filteredvideoList.remove(i));
            }
        }
        // Finishing the mode afterwards clears the selection, so the rebind shows rows without
        // checkboxes.
        notifyDataSetChanged();
        mActionMode.finish();
    }

    /**
     * Plays the selected videos as a new list starting at its first item. Because
     * SparseBooleanArray keeps keys in ascending order, playback follows the shown list's order,
     * not the order in which items were selected.
     */
    public void playall() {
        List<VideoItem> li = new ArrayList<>();
        for (int i = 0; i < mSparseBoolMultiSelect.size(); i++) {
            // selected keys are positions in the shown (filtered) list
            li.add(filteredvideoList.get(mSparseBoolMultiSelect.keyAt(i)));
        }
        ((Videos_view) this.ctx).playvideo(li, 0);
        // The mode is finished after playvideo is called, which clears the selection keys.
        mActionMode.finish();
    }

}
