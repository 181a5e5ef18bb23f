/*
 * Shows a static help page for Whot and reports the user's presence while the page is visible.
 * onCreate loads the current user from local storage and fills one TextView with the rules as
 * HTML. onResume binds MessageService and starts a presence task with "1". onPause starts one with
 * "0", sends an offline message and unbinds. The ServiceConnection callbacks set mService and
 * mBound, and every use of mService first checks mBound, because the reference exists only after
 * binding has completed.
 */
package tech.valritra;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

public class WhotInformationActivity extends ActionBarActivity {

    String strCurrentUserId;
    String strCurrentUserName;
    String strCurrentUserPassword;
    HashMap<String,String> userList;
    TextView tvWhotInformation1;
    MessageService mService;
    boolean mBound = false;
    /**
     * Field initializers run before onCreate, so these helpers are built with the activity itself
     * as their context.
     */
    DBController dbc = DBController.getInstance(WhotInformationActivity.this);
    GeneralFunctions gF = new GeneralFunctions(this);
    HandlerUrlConnection huc = new HandlerUrlConnection();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whot_information);
        try {
            setTitle("Whot Information");
            getIntent().getExtras();
            // Loads the stored user record for key "1". Its userName, realUserId and
            // profileImageUrl are reused by onResume and onPause. If this lookup fails, the
            // exceptions that follow in those methods are caught and their remaining steps are
            // skipped.
            userList = dbc.getUserInfo("1");
            strCurrentUserName = userList.get("userName");
            strCurrentUserId = userList.get("realUserId");

            if (getIntent().getExtras() != null) {
            }
            /*######### Start Service Controller #########*/
            if (mBound) {
                mService.setUserId(strCurrentUserId);
            }
            /*######### End Service Controller #########*/

            tvWhotInformation1 = (TextView) findViewById(R.id.whot_information_1_tv);

            // Html.fromHtml turns the <b> and <br/> tags into bold spans and line breaks inside
            // the TextView.
            tvWhotInformation1.setText(Html.fromHtml("<b>HOW TO PLAY</b>" +
                            "<br/>" + "ACTION CARDS" +
                            "<br/>" + "1 = Hold On" +
                            "<br/>" + "2 = Pick 2 Cards" +
                            "<br/>" + "14 = Go to Market" +
                            "<br/><br/>" + "Play a card that has either the same shape or the same number with the card on board" +
                            "<br/><br/><b>" + "WINNER" + "</b>" +
                            "<br/>" + "A player who first finishes his card is the winner" +
                            "<br/><br/><b>BUZZ</b>" +
                            "<br/>" + "If an opponent takes time to play a turn, press the button on the top left to trigger the opponent" +
                            "<br/><br/><b>" + "INTERNET GAMING" + "</b>" +
                            "<br/>" + "Due to poor network, a play turn can be delayed sometimes before getting to an opponent and if unable to get a turn after about 20 seconds; it is a network issue, tap the <b>REPLAY</b> button to resend last the play" +
                            "<br/><br/><b>" + "WIFI GAMING" + "</b>" +
                            "<br/>" + "If Wifi-Gaming Is Turned On, Internet Connection Would Be Turned Off, And Vise Versa" +
                            "<br/><br/><b>" + "RANK" + "</b>" +
                            "<br/>" + "As 'With Robot', Only One-Third (1/3) Of Your Total Wins Contributes In Rank Computation. Unfinished Games Are Not Considered In Rank Computation. Finally, The More Wins You Have 'With Human' The More The Chances Of Increasing In Rank"
            )
            );

            // This runs last inside the try block, so an exception in any earlier step also skips
            // the action bar styling.
            gF.actionBarStyler(WhotInformationActivity.this, true);
        } catch (Exception ex) {
        }
    }

    public void onClick (View v){
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu){
        // No menu items are inflated for this screen.
        getMenuInflater();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item){
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            // The up button opens MainActivity with openFragment "0". FLAG_ACTIVITY_CLEAR_TOP
            // closes any activities above an existing MainActivity in the task instead of stacking
            // a new copy. The event then still goes on to super.
            case android.R.id.home:
                Intent appHome = new Intent(this, MainActivity.class);
                appHome.putExtra("openFragment", "0");
                appHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(appHome);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /*>>>>>>> Start ServiceConnection to Bind Service <<<<<<<*/
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // Bound to MessageService; keep a reference to the service instance
            MessageService.cLocalBinder binder = (MessageService.cLocalBinder) service;
            // mService is valid only while mBound is true. onServiceDisconnected clears the flag
            // but keeps the old reference.
            mService = binder.getService();
            mBound = true;
            mService.setUserId(strCurrentUserId);
            mService.setSendToServer(gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl"), " ", "online", " ", " ", "1"));
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            mBound = false;
        }
    };
    /*>>>>>>> End ServiceConnection to Bind Service <<<<<<<*/

    /*<<<<<<<<<<<<<<<<<<<<<<<<| Start Activity Life Cycle |<<<<<<<<<<<<<<<<<<<<<<<<*/
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        try {

            /*#################| Start Handle Service - Destroy In onPause |#################*/
            /*++++++++++ Start Service Bind Code ++++++++++*/
            Intent intent = new Intent(WhotInformationActivity.this, MessageService.class);
            // BIND_AUTO_CREATE starts the service if it is not running. bindService returns before
            // onServiceConnected runs, so mService becomes usable only after this call has
            // returned.
            bindService(intent, mConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
            /*++++++++++ End Service Bind Code ++++++++++*/
            /*################# End Handle Service - Destroy In onPause |#################*/

            SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask("1", strCurrentUserId, this);
            TaskHelper.execute(setPresenceStatusTask, new String[]{null});
            String strMessageContent = gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl"), " ", "online", " ", " ", "1");
            // The online message is sent now if the connection is already marked bound, otherwise
            // by onServiceConnected.
            if (mBound) {
                mService.setSendToServer(strMessageContent);
            }
        } catch (Exception ex) {
        }
        // super.onResume sits outside the try block, so it runs even when the binding or presence
        // steps throw.
        super.onResume();
    }

    @Override
    protected void onPause() {
        try {

            SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask("0", strCurrentUserId, this);
            TaskHelper.execute(setPresenceStatusTask, new String[]{null});
            String strMessageContent = gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl"), " ", "offline", " ", " ", "1");
            if (mBound) {
                // The offline message goes out before unbinding, because mService is not used once
                // mBound is false.
                mService.setSendToServer(strMessageContent);
            }
            // The bind made in onResume is undone even before its connection arrives. mBound is
            // reset so the next onResume starts from unbound.
            unbindService(mConnection);
            mBound = false;
        } catch (Exception ex) {
        }
        super.onPause();
    }
    /*<<<<<<<<<<<<<<<<<<<<<<<<| End Activity Life Cycle |<<<<<<<<<<<<<<<<<<<<<<<<*/
}
