/*
 * Lists EpiModel rows inside DetailsActivity, marks the one that is playing, draws saved watch
 * progress and routes play and download taps. The adapter treats its Context as a DetailsActivity:
 * it reads the content type and id from it, asks it to show the player and the download dialog,
 * and reads the player's position and duration. Saved progress lives in AppPrefs under keys
 * prefixed s_ and se_ for tvseries, or m_ and me_ for movie, holding a position and a duration
 * that bind turns into a percentage. onEpisodeClicked records the playing row in activeHolders and
 * activePosition, and bind uses those to keep the highlight on the right row.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.prefs.AppPrefs;
import org.telbevia.app.DetailsActivity;
import org.telbevia.app.R;
import org.telbevia.app.models.EpiModel;

public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder> {

    private Context context;
    private List<EpiModel> episodes = new ArrayList<>();
    private String category;
    /**
     * Scratch values filled on each download tap just before showDownloadDialog is called.
     */
    String episodeKey;
    String streamUrl;
    private EpisodeActionListener listener;
    /**
     * One-element array holding the row currently marked as playing. It is null until the first
     * click, and while no row shows that episode.
     */
    final EpisodeViewHolder[] activeHolders = {null};
    /**
     * Position of the episode clicked last, -1 until the first click. Bind marks only its row as
     * playing and keeps activeHolders on it, so a recycled row does not keep the mark.
     */
    int activePosition = -1;
    /**
     * The holder most recently passed to the listener's onPlay.
     */
    EpisodeViewHolder selectedHolder;
    /**
     * Refreshed from the activity on every bind; onEpisodeClicked and restoreProgress read this
     * copy, so they rely on at least one bind having run.
     */
    String contentType;
    List<String> seriesKeys = new ArrayList<>();
    List<String> movieKeys = new ArrayList<>();
    /**
     * Assigned in onCreateViewHolder, so it is set before any row exists whose download button
     * could be tapped.
     */
    DetailsActivity detailsActivity;
    /**
     * Scratch pair for the saved duration and position, shared by bind and restoreProgress; a
     * branch that draws the bar resets both to 0. Bind's position parameter shadows the field, so
     * the code writes this.position.
     */
    long duration = 0;
    long position= 0;

    private int lastPosition = -1;
    public EpisodeAdapter(Context context , List<EpiModel> episodes , String category){
        this.episodes = episodes;
        this.context = context;
        this.category = category;
    }


    @Override
    public void onBindViewHolder(@NonNull final EpisodeViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final EpiModel episode = episodes.get(position);
        holder.titleView.setText(episode.getEpi());
        // Colour and status are set in both directions on every bind, so a recycled row loses a
        // highlight it had for another position.
        holder.titleView.setTextColor(context.getResources().getColor(position == activePosition ? R.color.colorPrimary : R.color.white));
        holder.statusView.setText("درحال پخش");
        holder.statusView.setVisibility(position == activePosition ? View.VISIBLE : View.GONE);
        if (position == activePosition) activeHolders[0] = holder;
        else if (activeHolders[0] == holder) activeHolders[0] = null;
        // The cast throws if this adapter is used outside DetailsActivity; a type other than
        // tvseries or movie leaves the progress bar as the recycled row had it.
        contentType =  ((DetailsActivity)context).getContentType();
        if (contentType.equals("tvseries")){
                // Keys use the episode id: for example, s_12 holding 30000 and se_12 holding
                // 120000 give 30000 / 120000 * 100 = 25, so the bar shows 25.
                if (AppPrefs.get("s_" + episode.getid())!=null){
                    // The stored value is cast to Long, so the pref must have been saved as a
                    // long.
                    this.position=(Long) AppPrefs.get("s_" + episode.getid());

                }
                if (AppPrefs.get("se_" + episode.getid())!=null){
                    duration =(Long) AppPrefs.get("se_" + episode.getid());
                }

                // The bar is drawn only when both values are positive; otherwise it is hidden.
                if (duration > 0 && this.position > 0) {
                    holder.progressBar.setVisibility(View.VISIBLE);

                    // Converting to float first keeps the fraction; dividing the longs directly
                    // would give 0 for any position below the duration.
                    float progress =  ((float) this.position / (float)duration) * 100;
                    holder.progressBar.setProgress((int) progress);
                    duration = 0 ;
                    this.position = 0;
                }else{

                    holder.progressBar.setVisibility(View.GONE);
                }
        } else if (contentType.equals("movie")) {
                if (AppPrefs.get("m_" + episode.getid())!=null){
                    this.position=(Long) AppPrefs.get("m_" + episode.getid());

                }
                if (AppPrefs.get("me_" + episode.getid())!=null){
                    duration =(Long) AppPrefs.get("me_" + episode.getid());
                }

                if (duration > 0 && this.position > 0) {
                    holder.progressBar.setVisibility(View.VISIBLE);

                    float progress =  ((float) this.position / (float)duration) * 100;
                    holder.progressBar.setProgress((int) progress);
                    duration = 0 ;
                    this.position = 0;

                } else {
                    holder.progressBar.setVisibility(View.GONE);
                }
        }


        com.squareup.picasso.Picasso.get().load(episode.getImageUrl()).placeholder(R.drawable.poster_placeholder).into(holder.posterView);
        // The watch button and the whole row both start playback through onEpisodeClicked, with
        // the position captured at bind time.
        holder.watchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEpisodeClicked(holder , episode , position , v);
            }
        });

        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEpisodeClicked(holder , episode , position , v);

            }
        });


        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                streamUrl = episode.getStreamURL();

                    // The key joins serial, episode and season with underscores, so serial 7,
                    // episode 3 and season 1 give "7_3_1".
                    episodeKey = episode.getserial()+"_"+episode.getEpi()+"_"+episode.getSeson();

                // A null stream URL means the tap does nothing.
                if(streamUrl != null) detailsActivity.showDownloadDialog(episodeKey  , streamUrl);

            }
        });

        animateItem(holder.parentLayout , position);
    }

    private void animateItem(View v , int position) {
        // Positions at or below lastPosition never animate again; the mark moves only after the
        // animation starts.
        if (position > lastPosition) {
            v.startAnimation(AnimationUtils.loadAnimation(context , R.anim.downfast ));
            lastPosition =position;
        }
    }

    @NonNull
    @Override
    public EpisodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cast is done here so that the download handler can call the activity; it throws if
        // context is not a DetailsActivity.
        detailsActivity = (DetailsActivity) context;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_episode_item_vertical , parent , false);
        return new EpisodeViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }


    public class EpisodeViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView posterView;
        public Button downloadButton;
        public Button watchButton;
        public ImageView seenIcon;
        public RelativeLayout parentLayout;
        public TextView statusView;
        public ProgressBar progressBar;

        public EpisodeViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.name);
            statusView = itemView.findViewById(R.id.play_status_tv);
            parentLayout = itemView.findViewById(R.id.lyt_parent);
            seenIcon = itemView.findViewById(R.id.seen);
            posterView = itemView.findViewById(R.id.image);
            downloadButton = itemView.findViewById(R.id.btndown);
            watchButton = itemView.findViewById(R.id.btnwhach);
            progressBar = itemView.findViewById(R.id.progress);

        }
    }

    public void setListener(EpisodeActionListener listener){
        this.listener =listener;
    }

    public void onEpisodeClicked(final EpisodeViewHolder holder,
                                                EpiModel episode, int position, View v){


        String movieId;
        // The progress written and read during this click is keyed by the activity's content id,
        // not by this episode's id.
        movieId  = ((DetailsActivity)context).getContentId();
        ((DetailsActivity)context).showPlayer();
        ((DetailsActivity)context).setStreamInfo(episode.getStreamURL() , episode.getSeson() , episode.getEpi());


        selectedHolder = holder;
        // A null server type throws here; any value other than "embed", compared without case, is
        // played as "normal".
        if (episode.getServerType().equalsIgnoreCase("embed")){
            if (listener!=null)
                listener.onPlay("embed",v,episode,position, selectedHolder);
        }else{
            if (listener!=null)
                listener.onPlay("normal",v,episode,position, selectedHolder);

        }

        // The previously playing row, if any, is un-highlighted and has its bar redrawn before the
        // new row takes the mark; on the first click activeHolders[0] is null and this call does
        // nothing.
        restoreProgress(activeHolders[0], position ,movieId );

        holder.titleView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        holder.statusView.setText("درحال پخش");
        holder.statusView.setVisibility(View.VISIBLE);
        // The holder and the position are updated together, so later binds highlight only this
        // position.
        activeHolders[0] = holder;
        activePosition = position;

        // Saves the player's current position and, only if no duration is stored yet, its
        // duration; nothing is saved when the id is "0" or the player is hidden.
        if (movieId != null && ((DetailsActivity)context).isPlayerVisible()){

            if (contentType.equals("tvseries")) {
                if(movieId.equals("0")) return;
                    AppPrefs.put("s_" + movieId , ((DetailsActivity)context).getWatchPosition());
                if(AppPrefs.get("se_"+movieId)!=null) return;
                    AppPrefs.put("se_"+movieId, ((DetailsActivity)context).getWatchDuration());

            } else if (contentType.equals("movie")) {
                if (movieId.equals("0")) return;
                    AppPrefs.put("m_" + movieId , ((DetailsActivity)context).getWatchPosition());
                if(AppPrefs.get("me_"+movieId)!=null) return;
                    AppPrefs.put("me_"+movieId, ((DetailsActivity)context).getWatchDuration());
            }

        }


    }

    /**
     * Un-highlights the given row and redraws its bar with the same percentage rule that bind
     * uses, but from keys built with movieId.
     */
    private void restoreProgress(EpisodeViewHolder holder ,  int position ,  String movieId ) {

        if (holder != null) {

            holder.titleView.setTextColor(context.getResources().getColor(R.color.white));
            holder.statusView.setVisibility(View.GONE);

            if (contentType.equals("tvseries")){
                    if (AppPrefs.get("s_" + movieId)!=null){
                        this.position =(Long) AppPrefs.get("s_" + movieId);
                    }
                    if (AppPrefs.get("se_" + movieId)!=null){
                        duration =(Long) AppPrefs.get("se_" + movieId);
                    }

                if (duration > 0 && this.position > 0) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    float progress =  ((float) this.position / (float)duration) * 100;
                    holder.progressBar.setProgress((int) progress);
                    duration = 0 ;
                    this.position = 0;
                }else{

                    holder.progressBar.setVisibility(View.GONE);
                }
            }
            else if (contentType.equals("movie")){
                    if (AppPrefs.get("m_" + movieId)!=null){
                        this.position =(Long) AppPrefs.get("m_" + movieId);
                    }
                    if (AppPrefs.get("me_" + movieId)!=null){
                        duration =(Long) AppPrefs.get("me_" + movieId);
                    }

                if (duration > 0 && this.position > 0) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    float progress =  ((float) this.position / (float)duration) * 100;
                    holder.progressBar.setProgress((int) progress);
                    duration = 0 ;
                    this.position = 0;
                }else{

                    holder.progressBar.setVisibility(View.GONE);
                }
            }



        }
    }


    /**
     * playType is "embed" or "normal" depending on the episode's server type, and holder is the
     * row that was tapped.
     */
    public interface EpisodeActionListener{
        void onPlay(String playType , View v,  EpiModel episode , int position , EpisodeViewHolder holder);
    }

}
