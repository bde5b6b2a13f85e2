/*
 * Hosts a UnityPlayer as the whole content view of a title-less Activity. It forwards lifecycle
 * callbacks, memory warnings, configuration and focus changes, and key and touch input to the
 * player. The player is created in onCreate and quit in onDestroy, so every other callback assumes
 * onCreate has run.
 */
package com.sylatec.runningbob;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity {
    protected UnityPlayer player;

    @Override
    protected void onCreate( Bundle bundle ) {

        // Window features must be requested before content is added, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate( bundle );

        player = new UnityPlayer( this );

        setContentView( player );
        // Focus lets the player view receive key events.
        player.requestFocus();
    }

    @Override
    protected void onNewIntent( Intent intent ) {
        // Keeps getIntent returning the newest intent for this already running Activity.
        setIntent( intent );
    }

    @Override
    protected void onDestroy() {

        // The player is shut down before the Activity's own teardown.
        player.quit();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.resume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        player.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        player.stop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        player.lowMemory();
    }

    @Override
    public void onTrimMemory( int level ) {
        super.onTrimMemory( level );
        // Only the critical running level is passed on; other trim levels are ignored.
        if ( level == TRIM_MEMORY_RUNNING_CRITICAL ) {
            player.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig ) {
        super.onConfigurationChanged( newConfig );
        player.configurationChanged( newConfig );
    }

    @Override
    public void onWindowFocusChanged( boolean hasFocus ) {
        super.onWindowFocusChanged( hasFocus );
        player.windowFocusChanged( hasFocus );
    }

    @Override
    public boolean dispatchKeyEvent( KeyEvent event ) {
        // ACTION_MULTIPLE events go straight to the player; other events follow normal dispatch
        // and reach it through onKeyDown and onKeyUp.
        if ( event.getAction() == KeyEvent.ACTION_MULTIPLE ) {
            return player.injectEvent( event );
        }
        return super.dispatchKeyEvent( event );
    }

    @Override
    public boolean onKeyUp( int keyCode, KeyEvent event ) {
        return player.injectEvent( event );
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        return player.injectEvent( event );
    }

    @Override
    public boolean onTouchEvent( MotionEvent event ) {
        return player.injectEvent( event );
    }

    @Override
    public boolean onGenericMotionEvent( MotionEvent event ) {
        return player.injectEvent( event );
    }
}
