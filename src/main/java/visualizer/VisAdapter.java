/*
 * Shows a vertical list of visualizer presets, each a card with an icon, an optional title, an
 * action label, a click target and an optional looping clip. addItem appends a resource-id map to
 * list and its click action to clickActions; onBindViewHolder reads both by position and sizes a
 * splitter under each card from its neighbours. Each VisViewHolder is also its TextureView's
 * surface listener: binding sets videoUri, a player is created when the surface becomes available
 * and freed when it is destroyed.
 */
package visualizer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import newfree.poweramp.vis.R;

/**
 * Each item is a map of resource ids, paired by position with a click-action string in
 * clickActions.
 */
public class VisAdapter extends RecyclerView.Adapter {

    /**
     * Cards in display order; index i here matches index i in clickActions, which addItem keeps in
     * step by appending to both.
     */
    public final ArrayList<HashMap<String, Integer>> list = new ArrayList<>();
    public final ArrayList<String> clickActions = new ArrayList<>();
    /**
     * Only printed in the version line under the last card.
     */
    public final int milkPresetCount;

    public VisAdapter(int milkPresetCount) {
        this.milkPresetCount = milkPresetCount;
    }

    public void addItem(int nameId, int actionId, int iconId, int videoId, String clickAction) {
        HashMap<String, Integer> map = new HashMap<>();
        // Zero means no title or no clip; storing null lets onBindViewHolder test the key instead
        // of a sentinel id. The action and pic ids are stored as given and later passed to setText
        // and setImageResource, so they must be real resources.
        map.put("name", nameId == 0 ? null : nameId);
        map.put("action", actionId);
        map.put("pic", iconId);
        map.put("video", videoId == 0 ? null : videoId);
        list.add(map);
        clickActions.add(clickAction);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VisViewHolder((ConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.vis_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        final VisViewHolder holder = (VisViewHolder) viewHolder;
        HashMap<String, Integer> map = list.get(position);
        if (map == null) return;

        holder.actionView.setText(map.get("action"));

        if (map.get("name") == null) {
            holder.nameView.setVisibility(View.INVISIBLE);
        } else {
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText(map.get("name"));
        }

        holder.imageView.setImageResource(map.get("pic"));
        // A new listener per bind captures the action at this position, so a recycled holder does
        // not keep an earlier row's action; the image and the video surface share it.
        final VisPresetClickListener clickListener = new VisPresetClickListener(clickActions.get(position));
        holder.imageView.setOnClickListener(clickListener);
        holder.textureView.setOnClickListener(clickListener);
        holder.imageView.setVisibility(View.VISIBLE);

        final float scaledDensity = holder.itemView.getContext().getResources().getDisplayMetrics().scaledDensity;
        // Heights are in scaled pixels: with scaledDensity 2.0 the default is 40 px, a preset-kit
        // boundary 120 px and the last card 666 px.
        float splitterHeight = 20.0f * scaledDensity;
        holder.splitterView.setText(null);
        holder.versionView.setText(null);

        // The checks run in order and later ones win. The card just before the name_psk entry gets
        // a tall "want make" splitter, the name_psk card itself gets "want more", and the last
        // card overrides both with the disclaimer and version line. Any value equal to name_psk
        // matches, since containsValue looks at every key.
        if ((position < (list.size() - 1)) && list.get(position + 1).containsValue(R.string.name_psk)) {
            splitterHeight = 60.0f * scaledDensity;
            holder.splitterView.setText(R.string.want_make);
            holder.splitterView.setAllCaps(true);
            holder.splitterView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }

        if (list.get(position).containsValue(R.string.name_psk)) {
            splitterHeight = 60.0f * scaledDensity;
            holder.splitterView.setText(R.string.want_more);
            holder.splitterView.setAllCaps(true);
            holder.splitterView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }

        if (position == (getItemCount() - 1)) {
            splitterHeight = 333.0f * scaledDensity;
            holder.splitterView.setText(R.string.content_disclaimer);
            holder.versionView.setText(String.format(Locale.getDefault(), "ver %s | %d vis", "4.2.8", milkPresetCount));
            holder.splitterView.setMovementMethod(LinkMovementMethod.getInstance());
            holder.splitterView.setAllCaps(false);
            holder.splitterView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }

        // With a single card it fills the parent and the version line collapses to zero height,
        // while the splitter keeps the 333 sp height.
        if (getItemCount() == 1) {
            ViewGroup.LayoutParams layoutParams = holder.layout.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.layout.setLayoutParams(layoutParams);
            layoutParams = holder.versionView.getLayoutParams();
            layoutParams.height = 0;
            holder.versionView.setLayoutParams(layoutParams);
            splitterHeight = 333.0f * scaledDensity;
        }

        ViewGroup.LayoutParams splitterParams = holder.splitterView.getLayoutParams();
        // The float is truncated, so 20 sp at scaledDensity 2.625 gives 52 px, not 53.
        splitterParams.height = (int) splitterHeight;
        holder.splitterView.setLayoutParams(splitterParams);

        if (map.get("video") != null) {
            final int resourceId = map.get("video");
            // Builds an android.resource URI from the raw id under this app's package; the player
            // opens it only when the surface is ready, not here.
            holder.videoUri = Uri.parse("android.resource://" + holder.context.getPackageName() + "/raw/" + resourceId);
            holder.textureView.setSurfaceTextureListener(holder);
        } else {
            holder.mediaPlayer = null;
            holder.videoUri = null;
            holder.textureView.setSurfaceTextureListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds one card's views and its clip playback; videoUri is written by onBindViewHolder and
     * read in onSurfaceTextureAvailable, while mediaPlayer and surface live from surface
     * availability until its destruction.
     */
    public class VisViewHolder extends RecyclerView.ViewHolder implements TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener {

        public ConstraintLayout layout;
        public TextView actionView;
        public TextView nameView;
        public TextView splitterView;
        public TextView versionView;
        public ImageView imageView;
        public TextureView textureView;

        public final Context context;
        public Uri videoUri;
        public MediaPlayer mediaPlayer;
        public Surface surface;

        public VisViewHolder(ConstraintLayout itemView) {
            super(itemView);
            layout = itemView;
            context = itemView.getContext();
            nameView = itemView.findViewById(R.id.visName);
            actionView = itemView.findViewById(R.id.visAction);
            imageView = itemView.findViewById(R.id.visImage);
            textureView = itemView.findViewById(R.id.visPlayer);
            splitterView = itemView.findViewById(R.id.visSplitter);
            versionView = itemView.findViewById(R.id.visVersion);
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            if (videoUri != null) {
                // The player draws into a Surface wrapped around this texture; both are released
                // together in onSurfaceTextureDestroyed.
                surface = new Surface(surfaceTexture);
                mediaPlayer = new MediaPlayer();

                try {
                    mediaPlayer.setSurface(surface);
                    mediaPlayer.setDataSource(context, videoUri);
                    // prepareAsync returns at once and the shared listener starts looping playback
                    // after preparation; exceptions thrown during setup are only logged.
                    mediaPlayer.setOnPreparedListener(LoopingPlayerListener.instance);
                    mediaPlayer.prepareAsync();
                } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // A playing player is stopped; reset, then release frees it in any state, along with
            // its surface, and the field is cleared so it is not reused.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                surface.release();
            }
            return false;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }
    }
}
