/*
 * Shows a video from a fixed URL with a MediaController anchored to the video frame, and loads a
 * fixed page into a WebView. Playback starts by itself once the player is prepared, unless the
 * fragment is hidden at that moment. onHiddenChanged records the hidden state in playpgaeHide and
 * hides the controller whenever the fragment is hidden.
 */
package com.galdeto.ui.HolidayBase;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.galdeto.tool.MediaController;
import com.galdeto.ui.HomeActivity;
import com.galdeto.wywldj.R;

public class HolidayBaseFragment1 extends Fragment implements View.OnClickListener, MediaPlayer.OnPreparedListener {

	private HomeActivity context;
	private LayoutInflater inflater;
	private Button btnPlay;
	private Button btnStop;
	private RelativeLayout videoFrame;
	private MediaController mediaController;
	private static final String TAG = "PlayerActivity";
	private VideoView mVideoView;
	private static final int MENU_GROUP_TRACKS = 1;
	private static final int ID_OFFSET = 2;
	String testUrl ;
	private View rootView;
	private WebView webview;
	/**
	 * False by default, so the first prepare starts playback unless the fragment was hidden before
	 * preparing finished.
	 */
	private boolean playpgaeHide =false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_holidaybase1, null);
		testUrl = "http://dlqncdn.miaopai.com/stream/MVaux41A4lkuWloBbGUGaQ__.mp4";
		// initView reads testUrl, so it must run after the assignment above.
		initView(rootView);
		initData();
		return rootView;

	}

	private void initData() {

	}

	private void initView(View rootView) {
		videoFrame = (RelativeLayout) rootView.findViewById(R.id.video_frame);
		mVideoView = (VideoView) rootView.findViewById(R.id.surface_view);
		mVideoView.setVideoURI(Uri.parse(testUrl));
		mediaController = new MediaController(getActivity());
		mediaController.setAnchorView(videoFrame);
		webview = (WebView) rootView.findViewById(R.id.webView);
		webview.loadUrl("http://file.protocol.example/static/protocol.html");
		// The prepare listener and the controller are set on the same view whose URI was set
		// above; onPrepared is the only place playback starts.
		mVideoView.setOnPreparedListener(this);
		mVideoView.setMediaController(mediaController);
		mVideoView.setFocusableInTouchMode(false);
		mVideoView.setFocusable(false);
		mVideoView.setEnabled(false);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// When the fragment is shown again the flag is cleared, but playback is not restarted
		// here; only a later prepare checks the flag.
		if(!hidden){
			playpgaeHide =false;
		}else{
			playpgaeHide =true;
			mediaController.hide();
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// 页面隐藏时不自动播放
		if(!playpgaeHide){
			
			mVideoView.start();
		}
		
	}
}
