/*
 * Base fragment that, in onCreate, registers a FragmentReceiver for the network-available action
 * on its host activity and unregisters it in onDestroy, passing each broadcast to
 * onBroadcastReceived. Once the activity is created, a GestureDetector driven by FlingListener is
 * fed every touch on the root view, turning horizontal flings into onSwipeLeft or onSwipeRight.
 */
package com.quavalia.bydfans.commentbase.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Fragment生命周期
 * 1)onAttach()
 * 2)onCreate()
 * 3)onCreateView()
 * 4)onActivityCreated()
 * 5)onStart()
 * 6)onResume()
 * 7)onPause()
 * 8)onStop()
 * 9)onDestroyView()
 * 10)onDestroy()
 * 11)onDetach()
 */
public abstract class BaseFragment extends Fragment {

    /**
     * One receiver per fragment and final, so the instance unregistered in onDestroy is the one
     * that was registered.
     */
    private final BroadcastReceiver receiver = new FragmentReceiver(this);

    private GestureDetector.SimpleOnGestureListener gestureListener; // 手势监听器，用来监听左右拖动手势(SimpleOnGestureListener系统识别OnTouch事件)

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.registerBroadcast(new IntentFilter("action_broadcast_net_change_available"));
    }

    @Override
    public void onDestroy() {
        if (receiver != null)
            this.getActivity().unregisterReceiver(receiver);

        super.onDestroy();
    }

    protected void onBroadcastReceived(Context context, Intent intent) {
    }

    /**
     * Registers on the host activity, so it needs getActivity() to be non-null, as it is from
     * onCreate onward.
     */
    protected void registerBroadcast(IntentFilter filter) {
        this.getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 设置滑动监听
        gestureListener = new FlingListener(this);
        final GestureDetector detector = new GestureDetector(getActivity(), gestureListener);
        View view = getView();
        if (view != null) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    detector.onTouchEvent(event);
                    // Returning true consumes ACTION_DOWN, which is what lets the rest of the
                    // gesture reach this listener and the detector.
                    return true;
                }
            });
        }
    }

    /**
     * 左右滑动手势的回调
     */
    protected abstract void onSwipeRight();

    protected abstract void onSwipeLeft();
}
