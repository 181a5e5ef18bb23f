package tech.valritra;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.util.AndroidRuntimeException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meetme.android.horizontallistview.HorizontalListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnakeFragment extends Fragment {
    /**
     * Layout inflated in onCreateView and returned from it; if inflation itself throws, the outer
     * catch there leaves it null and null is returned.
     */
    View rootView;

    LinearLayout mContent;
    GridView gridView;
    ExpandableHeightGridView gridView2;
    HorizontalListView horizontalListView;

    /**
     * Board view created in onCreateView and added to mContent; snakeRunnable and the broadcast
     * handlers invalidate it to trigger onDraw.
     */
    MyView mv;

    /**
     * Stroke paint configured in onCreateView (round joins and caps, width intStrokeWidth);
     * colorChanged replaces its colour, so it must be called only after onCreateView has built the
     * paint.
     */
    private Paint mPaint;
    private MaskFilter mEmboss;
    private MaskFilter mBlur;


    TextView tvReportCurrent;
    TextView tvReportNext;
    TextView tvOtherDetails;
    TextView tvPlayerCardAmount;

    BarListAdapter barListAdapter;
    ArrayList<BarListContent> barListContent;

    ImageView ivReportNextPlayerBuzz;
    Button butReplay;

    public Menu menu;

    TextView tvGameNotification;

    /**
     * Set by mConnection.onServiceConnected; mBound mirrors the connection and guards the presence
     * messages sent from onResume and onPause.
     */
    MessageService mService;
    boolean mBound = false;

    /**
     * Set by wConnection when WifiService is bound in wifi mode; sendEndFun uses it to notify the
     * other device.
     */
    WifiService wService;
    boolean wBound = false;

    String market;

    Bundle bundle;

    /**
     * Built once per view creation from the hosting activity.
     */
    SnakeAndLadder snakeAndLadder;

    private Timer timer;

    float fltPositionX;
    float fltPositionY;

    float xOnTouchDown;
    float yOnTouchDown;
    float xOnTouchUp;
    float yOnTouchUp;

    /**
     * Assigned in onCreate, which the fragment lifecycle runs before onCreateView, so every lookup
     * in onCreateView can rely on it.
     */
    DBController dbc;

    HandlerUrlConnection huc = new HandlerUrlConnection();

    GeneralFunctions gF;

    HashMap<String, String> queryValues = new HashMap<String, String>();
    HashMap<String, String> userList;

    /**
     * Key for every per-player lookup in this class; onCreateView sets it to the real user id when
     * the stored wifi player id is "0", and otherwise to the real id if snake player "0" exists in
     * this active game, or else to the wifi player id.
     */
    String strCurrentUserId;
    String strCurrentUserName;
    String strCurrentUserPassword;

    String strFunId;
    String strFunName;
    /**
     * Defaults to "0" and is replaced by the "activeFunId" argument; Bundle.getString returns null
     * when that key is missing, so arguments without it leave this null.
     */
    String strActiveFunId = "0";

    String currentCardId;
    String currentCardType;
    String currentCardShape;
    String currentCardNumber;

    String nextCardId;
    String nextCardShape;
    String nextCardNumber;

    String cardId;
    int finalPosition = 0;
    int s = 0;
    int r = 0;
    int j = 0;

    String dieCount;
    int dieCountX;

    NotificationManager notificationManager;

    String playTypeId = "0";

    boolean fromInitial = false;
    /**
     * Starts empty and is filled in onCreateView with the player whose turn follows the current
     * user's. The value "0" selects robotPlay, the robot menu, computerPlay and the automatic path
     * in snakeRunnable.
     */
    String opponentId = "";
    String opponentName = "";

    Boolean bolNoHome = false;
    /**
     * Set after the first winner dialog so that repeated "winner" broadcasts for the same game
     * show only one dialog.
     */
    Boolean isWinnerDisplayed = false;

    /**
     * These five fields hold the last notification received for some other game; the notification
     * text view's click handler passes them on, and they are null until such a broadcast arrives.
     */
    String strGameNotificationUserName;
    String strGameNotificationFunId;
    String strGameNotificationFunName;
    String strGameNotificationName;
    String strGameNotificationActiveFunId;

    String playerName;
    String playerId;
    String playTurn;
    String playerPosition;

    String nextPlayer;
    String nextPlayerId;
    String nextPlayerName;
    String nextPlayTurn;

    String playedMoveInfo;

    int intStrokeWidth = 20;
    /**
     * Width-to-height ratio recomputed on every onDraw from the display metrics.
     */
    private float ratio;

    /**
     * Board bounds used by checkCollision to wrap the head. The 300 defaults apply only until
     * onCreateView and every later onDraw overwrite them with the display's pixel size.
     */
    private int B_WIDTH = 300;
    private int B_HEIGHT = 300;
    private final int DOT_SIZE = 10;
    /**
     * Capacity of each coordinate array. move writes index dots_1 or dots_2, one past the last
     * live segment, so a snake's count must stay at most 899.
     */
    private final int ALL_DOTS = 900;
    /**
     * Number of 10-pixel cells locateApple chooses from. onCreateView sets it to width/10 - 10;
     * for a 1080-pixel display that is 98, giving cells 0..97 and coordinates 0..970 before the
     * edge adjustment. The y coordinate is drawn from the same width-based range.
     */
    private int RAND_POS = 29;
    private final int DELAY = 140;

    /**
     * Segment coordinates of snake 1 in pixels; index 0 is the head and indexes 1..dots_1-1 are
     * the body, drawn in that order by onDraw.
     */
    private final int[] x_1 = new int[ALL_DOTS];
    private final int[] y_1 = new int[ALL_DOTS];

    /**
     * Segment coordinates of snake 2, laid out the same way as snake 1 and steered by the fling
     * callbacks in MyView.
     */
    private final int[] x_2 = new int[ALL_DOTS];
    private final int[] y_2 = new int[ALL_DOTS];

    private String opponentDirection = "";

    /**
     * Gates both the per-tick updates in snakeRunnable and the drawing in onDraw; while false the
     * tick keeps reposting but the board draws nothing.
     */
    private boolean inGame = true;

    /**
     * Live segment counts; they stay 0 until initGame or robotPlay sets 3 for the snake held by
     * that player, and checkApple adds one per apple eaten.
     */
    private int dots_1;
    private int dots_2;
    /**
     * Top-left pixel of the apple bitmap, set randomly by locateApple or scaled from an
     * "applePosition" broadcast.
     */
    private int apple_x;
    private int apple_y;

    /**
     * Decoded in MyView.onSizeChanged; onDraw draws the apple, heads and body dots from these
     * fields.
     */
    Bitmap ball_1 = null;
    Bitmap apple = null;
    Bitmap head_1 = null;

    Bitmap ball_2 = null;
    Bitmap apple_2 = null;
    Bitmap head_2 = null;

    /**
     * Canvas over mBitmap, recreated on each size change.
     */
    private Canvas mCanvas;

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the fragment; snakeRunnable reposts itself here every 40 ms.
     */
    private Handler snakeHandler = new Handler();

    /**
     * Heading flags of snake 1: createPath and PositionChangeRunnable set one flag and clear the
     * other three, and the snake starts heading right.
     */
    private boolean leftDirection_1 = false;
    private boolean rightDirection_1 = true;
    private boolean upDirection_1 = false;
    private boolean downDirection_1 = false;

    /**
     * Heading flags of snake 2, changed by the fling callbacks; each callback refuses a direct
     * reversal.
     */
    private boolean leftDirection_2 = false;
    private boolean rightDirection_2 = true;
    private boolean upDirection_2 = false;
    private boolean downDirection_2 = false;

    /**
     * Built in MyView.onSizeChanged; MyView.onTouchEvent dereferences it, so it must exist before
     * the first touch reaches the view.
     */
    private FlingDetector flingDetector;

    /**
     * Scratch values written while decoding a remote snake move or apple position; the *_ strings
     * hold raw text and the ints hold values scaled to this screen.
     */
    String dotId_;
    String dotPositionX_;
    String dotPositionY_;
    String apple_x_;
    String apple_y_;
    String screenWidth_;
    String screenHeight_;
    String snakeMove;
    String snakeDirection;
    int dotPositionX;
    int dotPositionY;
    int dotId;
    private float screenWidth;
    private float screenHeight;

    /**
     * Robot tracking state: createPath sets bolFindApplePosition when it commits to an axis, with
     * bolFindAppleX or bolFindAppleY naming that axis, and findApplePosition clears it once the
     * head lines up with the apple.
     */
    boolean bolFindApplePosition = false;
    boolean bolFindAppleX = false;
    boolean bolFindAppleY = false;

    /**
     * PositionChangeRunnable removes its own pending posts from this handler after applying a
     * direction.
     */
    Handler positionChangeHandler = new Handler();
    int actionBarSize = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Everything is inside one try, so any failure is logged and whatever rootView holds at
        // that point is returned, possibly with listeners or the board view not yet attached.
        try {
            int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            try {
                getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE);
            } catch (AndroidRuntimeException e) {
                // The title feature can only be requested before the activity content is set
            }
            // Passing the same constant as value and mask turns on FLAG_FULLSCREEN without
            // touching other window flags.
            getActivity().getWindow().setFlags(flag, flag);


            rootView = inflater.inflate(R.layout.fragment_snake,
                    container, false);

            // This local shadows the bundle field, so the field itself stays null.
            Bundle bundle = this.getArguments();

            // Supplies userName, realUserId and profileImageUrl used for identity and presence
            // messages throughout the fragment.
            userList = dbc.getUserInfo("1");

            notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);

            //=============================GET FUN INFO=========================
            if (bundle != null) {
                strFunId = bundle.getString("funId");
                strFunName = bundle.getString("funName");
                strActiveFunId = bundle.getString("activeFunId");
            }

            // A stored wifi player id of "0" means the online path, where the real user id is used
            // directly.
            if (dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")) {
                strCurrentUserName = userList.get("userName");
                strCurrentUserId = userList.get("realUserId");
            } else {
                strCurrentUserName = userList.get("userName");
                // In wifi mode the real id is kept only if this game already has a snake player
                // row with id "0"; otherwise the device's wifi player id becomes the current id.
                if (dbc.checkIfSnakePlayerExists("0", strActiveFunId)) {
                    strCurrentUserId = userList.get("realUserId");
                } else {
                    strCurrentUserId = dbc.getWifiMode().get("wifiModePlayerId").toString();
                }
            }


            // Reads the current user's playTurn, adds one and asks for that turn's player; for
            // example a playTurn of "1" looks up turn "2". A null or non-numeric playTurn makes
            // Integer.valueOf throw, which skips the rest of this method through the outer catch.
            opponentId = dbc.getNextPlayer(String.valueOf((Integer.valueOf(dbc.getSnakePlayers(strCurrentUserId, strActiveFunId).get("playTurn"))) + 1), strFunId, strActiveFunId).get("playerId");

            // The name is looked up only for a non-blank id, so opponentName stays "" when no next
            // player was found.
            if (!opponentId.trim().equals("")) {
                opponentName = dbc.getSnakePlayers(opponentId, strActiveFunId).get("playerName");
            }

            getActivity().setTitle(strFunName);
            getActivity().setTitleColor(Color.parseColor("#000000"));

            snakeAndLadder = new SnakeAndLadder(getActivity());

            //=============================FIND VIEWS===============================
            tvGameNotification = (TextView) rootView.findViewById(R.id.snake_game_notification_tv);
            mContent = (LinearLayout) rootView.findViewById(R.id.snake_canvas_ll);

            // The click forwards whatever notification fields the receiver stored last; before any
            // broadcast they are null.
            tvGameNotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gF.gameNotificationOnClick(tvGameNotification, strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId, getActivity());
                }
            });

            // Uses the full display size rather than the container's, so wrap-around bounds and
            // apple ranges are in display pixels.
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;

            B_WIDTH = (int) screenWidth;
            B_HEIGHT = (int) screenHeight;

            // For example a 720-pixel display gives 72 - 10 = 62 cells.
            RAND_POS = (B_WIDTH / 10) - 10;

            // Adding the view triggers layout, and its onSizeChanged is what starts the game loop.
            mv = new MyView(getActivity());
            mv.setDrawingCacheEnabled(true);
            mv.setBackgroundResource(R.color.white);
            mContent.addView(mv);

            // The board draws bitmaps with MyView's own paint; this stroke paint's colour can be
            // changed through colorChanged.
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setDither(true);
            mPaint.setColor(0xFF000000);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeWidth(intStrokeWidth);

            // Arguments are the light direction {1,1,1}, ambient 0.4, specular 6 and blur radius
            // 3.5.
            mEmboss = new EmbossMaskFilter(new float[]{1, 1, 1}, 0.4f, 6, 3.5f);

            // Normal blur with an 8-pixel radius.
            mBlur = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL);


            gridView = (GridView) rootView.findViewById(R.id.snake_bar_gv);

            // The item's hidden bar_id text decides the target: "1" restarts MainActivity on the
            // games screen, "2" and "3" replace fragment_container with the opponent or own
            // profile and add it to the back stack. Whatever the target, the item's notification
            // is cleared afterwards, and any exception shows a toast instead.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    try {
                        String funId = ((TextView) view.findViewById(R.id.bar_id)).getText().toString();
                        String funName = ((TextView) view.findViewById(R.id.bar_name)).getText().toString();
                        ImageView view1 = (ImageView) view.findViewById(R.id.bar_counter_iv);
                        ImageView view2 = (ImageView) view.findViewById(R.id.bar_image);

                        // The transaction is begun before branching so the single commit below
                        // works for every case; for "1" it commits an empty transaction.
                        FragmentTransaction fragmentTransaction_ = getFragmentManager().beginTransaction();

                        if (funId.equals("1")) {
                            dbc.insertCurrentFragment("1", "gamesFragment");
                            Intent in = new Intent(getActivity(), MainActivity.class);
                            in.putExtra("openFragment", "0");
                            startActivity(in);
                        } else if (funId.equals("2")) {

                            dbc.insertCurrentFragment("1", "opponentProfileFragment");
                            Bundle args = new Bundle();
                            Fragment newFragment = new OpponentProfileFragment();
                            Bundle data = new Bundle();
                            newFragment.setArguments(data);
                            fragmentTransaction_.replace(R.id.fragment_container, newFragment, "opponentProfileFragment");
                            fragmentTransaction_.addToBackStack("opponentProfileFragment");
                        } else if (funId.equals("3")) {
                            dbc.insertCurrentFragment("1", "meProfileFragment");
                            Bundle args = new Bundle();
                            Fragment newFragment = new MeProfileFragment();
                            Bundle data = new Bundle();
                            newFragment.setArguments(data);
                            fragmentTransaction_.replace(R.id.fragment_container, newFragment, "meProfileFragment");
                            fragmentTransaction_.addToBackStack("meProfileFragment");
                        }

                        // Clears the stored notification for the tapped id, then resets the badge
                        // on the matching list entry so the grid redraws without it.
                        dbc.deleteFragmentNotification(funId);
                        // The click position indexes barListContent directly, so this relies on
                        // the order populateBarList gives the items.
                        barListContent.get(position).setFragmentUpdate("0");
                        barListAdapter.notifyDataSetChanged();
                        fragmentTransaction_.commit();
                    } catch (Exception ex) {
                        Toast.makeText(getActivity(), "Sorry! Unable To Open This Page", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Starts empty; populateBarList fills it on resume and on each "fun" broadcast.
            barListContent = new ArrayList<>();

            barListAdapter = new BarListAdapter(getActivity(), barListContent);


            // The column count matches the number of items populateBarList adds: three (with
            // Opponent Profile) when games exist and wifi mode is on, otherwise two.
            if (!dbc.getFunCount().equals("0")) {
                if (!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")) {
                    gridView.setNumColumns(3);
                } else {
                    gridView.setNumColumns(2);
                }
            } else {
                gridView.setNumColumns(2);
            }
            gridView.setAdapter(barListAdapter);
        } catch (Exception e) {
            Log.e("SnakeFragment", "Creating the view failed", e);
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Runs before onCreateView, which dereferences this controller on its first lines.
        dbc = DBController.getInstance(getActivity());
        gF = new GeneralFunctions(getActivity());
        // Required for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
    }

    public void populateData() {

    }

    /**
     * Throws if called before onCreateView has created mPaint.
     */
    public void colorChanged(int color) {
        mPaint.setColor(color);
    }

    /**
     * Places the snake owned by the current user by looking up that user's turn and the snake
     * row's snakeHolderId: "1" resets snake 1 and "2" resets snake 2, each to three segments.
     * Against the computer opponent robotPlay then places the other snake, and locateApple drops
     * the first apple.
     */
    private void initGame() {

        if (dbc.getSnakeSnakes(dbc.getSnakePlayers(strCurrentUserId, strActiveFunId).get("playTurn"), strActiveFunId).get("snakeHolderId").equals("1")) {
            dots_1 = 3;
            for (int z = 0; z < dots_1; z++) {
                // Segments start 10 pixels apart heading right: (100,100), (90,100), (80,100),
                // with index 0 as the head.
                x_1[z] = 100 - (z * 10);
                y_1[z] = 100;
            }
        } else if (dbc.getSnakeSnakes(dbc.getSnakePlayers(strCurrentUserId, strActiveFunId).get("playTurn"), strActiveFunId).get("snakeHolderId").equals("2")) {
            dots_2 = 3;
            for (int z = 0; z < dots_2; z++) {
                x_2[z] = 100 - (z * 10);
                y_2[z] = 100;
            }
        }

        if (opponentId.equals("0")) {
            robotPlay();
        }

        locateApple();
    }

    /**
     * Returns true once the head of snake 1 sits on the apple's row (when tracking Y) or column
     * (when tracking X), and clears bolFindApplePosition so the next createPath chooses a fresh
     * axis. Both sides are compared as absolute values.
     */
    private boolean findApplePosition() {
        boolean foundApplePosition = false;
        if (bolFindAppleY && (Math.abs(apple_y) == Math.abs(y_1[0]))) {
            foundApplePosition = true;
            bolFindApplePosition = false;
        } else if (bolFindAppleX && (Math.abs(apple_x) == Math.abs(x_1[0]))) {
            foundApplePosition = true;
            bolFindApplePosition = false;
        }
        return foundApplePosition;
    }

    /**
     * Same reset as initGame, but keyed on the opponent's turn, so in a computer game both snakes
     * start on the same three cells.
     */
    public void robotPlay() {
        if (dbc.getSnakeSnakes(dbc.getSnakePlayers(opponentId, strActiveFunId).get("playTurn"), strActiveFunId).get("snakeHolderId").equals("1")) {
            dots_1 = 3;
            for (int z = 0; z < dots_1; z++) {
                x_1[z] = 100 - (z * 10);
                y_1[z] = 100;
            }
        } else if (dbc.getSnakeSnakes(dbc.getSnakePlayers(opponentId, strActiveFunId).get("playTurn"), strActiveFunId).get("snakeHolderId").equals("2")) {
            dots_2 = 3;
            for (int z = 0; z < dots_2; z++) {
                x_2[z] = 100 - (z * 10);
                y_2[z] = 100;
            }
        }
    }

    /**
     * Steers snake 1 toward the apple one axis at a time. While not tracking, it picks the axis
     * with the larger gap; for example head (100,100) and apple (300,150) give |dx| 200 not below
     * |dy| 50, so it turns right and tracks X. While tracking, it only checks whether the head has
     * reached the apple's column or row.
     */
    private void createPath() {

        if (!bolFindApplePosition) {

            // Equal gaps fall to the horizontal branch.
            if (Math.abs(x_1[0] - apple_x) < Math.abs(y_1[0] - apple_y)) {
                // Each turn is refused if it would reverse the current heading, e.g. going down is
                // not chosen while moving up.
                if (apple_y > y_1[0] && !upDirection_1) {
                    downDirection_1 = true;
                    rightDirection_1 = false;
                    leftDirection_1 = false;
                    upDirection_1 = false;
                    bolFindApplePosition = true;
                    bolFindAppleY = true;
                    bolFindAppleX = false;
                } else if (apple_y < y_1[0] && !downDirection_1) {
                    upDirection_1 = true;
                    rightDirection_1 = false;
                    leftDirection_1 = false;
                    downDirection_1 = false;
                    bolFindApplePosition = true;
                    bolFindAppleY = true;
                    bolFindAppleX = false;
                } else if (apple_y > y_1[0] && !downDirection_1) {
                } else if (apple_y < y_1[0] && !downDirection_1) {
                }
            } else {
                // Horizontal counterpart of the vertical choice above, with the same no-reversal
                // rule.
                if (apple_x > x_1[0] && !leftDirection_1) {
                    rightDirection_1 = true;
                    upDirection_1 = false;
                    downDirection_1 = false;
                    leftDirection_1 = false;
                    bolFindApplePosition = true;
                    bolFindAppleY = false;
                    bolFindAppleX = true;
                } else if (apple_x < x_1[0] && !rightDirection_1) {
                    leftDirection_1 = true;
                    upDirection_1 = false;
                    downDirection_1 = false;
                    rightDirection_1 = false;
                    bolFindApplePosition = true;
                    bolFindAppleY = false;
                    bolFindAppleX = true;
                }
                else if (apple_x > x_1[0] && !rightDirection_1) {
                } else if (apple_x < x_1[0] && !rightDirection_1) {
                }
            }
        } else {
            // While tracking, heading is left as is until the head lines up with the apple.
            findApplePosition();
        }

    }

    /**
     * Lets the snake held by the given player eat the apple and grow by one segment. A hit is an
     * exact match of head and apple, or the head offset by (+10,-10) or (-10,+10); with the apple
     * at (200,300), a head at (210,290) counts.
     */
    private void checkApple(String playerId) {

        if (dbc.getSnakeSnakes(dbc.getSnakePlayers(playerId, strActiveFunId).get("playTurn"), strActiveFunId).get("snakeHolderId").equals("1")) {

            // The other diagonal offsets, such as (+10,+10), do not count as a hit.
            if (((x_1[0] == (apple_x + 10)) && (y_1[0] == (apple_y - 10))) || ((x_1[0] == (apple_x - 10)) && (y_1[0] == (apple_y + 10))) || ((x_1[0] == apple_x) && (y_1[0] == apple_y))) {
                // The extra segment becomes live on the next move, which copies the previous tail
                // position into the newly counted slot.
                dots_1++;
                locateApple();
            }
        } else if (dbc.getSnakeSnakes(dbc.getSnakePlayers(playerId, strActiveFunId).get("playTurn"), strActiveFunId).get("snakeHolderId").equals("2")) {

            if (((x_2[0] == (apple_x + 10)) && (y_2[0] == (apple_y - 10))) || ((x_2[0] == (apple_x - 10)) && (y_2[0] == (apple_y + 10))) || ((x_2[0] == apple_x) && (y_2[0] == apple_y))) {
                dots_2++;
                locateApple();
            }
        }
    }

    /**
     * One game tick: for the local player it eats, wraps the head at the edges and advances, and
     * against the computer opponent the same steps run for the opponent followed by createPath. It
     * reposts every 40 ms, about 25 ticks a second, until onPause removes it.
     */
    private Runnable snakeRunnable = new Runnable() {
        @Override
        public void run() {
            if (inGame) {

                // Wrapping happens before moving, so a head at 1070 moving right on a 1080-wide
                // board moves to 1080 this tick and is wrapped to 0 on the next one.
                checkApple(strCurrentUserId);

                checkCollision(strCurrentUserId);
                move(strCurrentUserId);

                // Against the computer opponent, the robot also advances in the same tick, then
                // createPath picks its direction for the next tick.
                if (opponentId.equals("0")) {
                    checkApple(opponentId);
                    checkCollision(opponentId);
                    move(opponentId);
                    createPath();
                }

            }

            // The view is invalidated every tick, even when inGame is false.
            mv.invalidate();
            // Reposting keeps exactly one pending tick as long as every start first removes
            // callbacks, as onSizeChanged and onResume do.
            snakeHandler.postDelayed(this, 40);
        }
    };

    /**
     * Advances the snake held by the given player one 10-pixel step and records the move as a JSON
     * string in the snakeMove field. Each body slot from dots down to 1 takes the previous slot's
     * position before the head steps. With three segments heading right from (100,100): slot 3
     * gets 80, slot 2 gets 90, slot 1 gets 100, then the head moves to 110.
     */
    private void move(String playerId) {

        String snakeDirection = "";

        // Each entry is built by string concatenation as
        // {"dotId":"z","dotPosition":"XxY","snakeDirection":"..."}, which move_opponent parses
        // back.
        String snakeMove = "{\"snakeMove\": [";
        if (dbc.getSnakeSnakes(dbc.getSnakePlayers(playerId, strActiveFunId).get("playTurn"), strActiveFunId).get("snakeHolderId").equals("1")) {
            // Counting down is required; counting up would copy the head position into every slot.
            for (int z = dots_1; z > 0; z--) {
                // Index z can equal dots_1, so this writes one slot past the last drawn segment.
                x_1[z] = x_1[(z - 1)];
                y_1[z] = y_1[(z - 1)];

                if (leftDirection_1) {
                    snakeDirection = "left";
                } else if (rightDirection_1) {
                    snakeDirection = "right";
                } else if (upDirection_1) {
                    snakeDirection = "up";
                } else if (downDirection_1) {
                    snakeDirection = "down";
                }

                // The recorded position is the slot's new position, for example "80x100" for dotId
                // 3 in the three-segment case.
                snakeMove = snakeMove + "{\"dotId\" : \"" + String.valueOf(z) + "\", " + "\"dotPosition\" : \"" + String.valueOf(x_1[z - 1]) + "x" + String.valueOf(y_1[z - 1]) + "\", " + "\"snakeDirection\": \"" + snakeDirection + "\"},";
            }

            // Only the head moves by the step; if no flag is set the head stays put while the body
            // still shifts.
            if (leftDirection_1) {
                x_1[0] -= 10;
            }

            if (rightDirection_1) {
                x_1[0] += 10;
            }

            if (upDirection_1) {
                y_1[0] -= 10;
            }

            if (downDirection_1) {
                y_1[0] += 10;
            }
        } else if (dbc.getSnakeSnakes(dbc.getSnakePlayers(playerId, strActiveFunId).get("playTurn"), strActiveFunId).get("snakeHolderId").equals("2")) {
            for (int z = dots_2; z > 0; z--) {
                x_2[z] = x_2[(z - 1)];
                y_2[z] = y_2[(z - 1)];

                if (leftDirection_2) {
                    snakeDirection = "left";
                } else if (rightDirection_2) {
                    snakeDirection = "right";
                } else if (upDirection_2) {
                    snakeDirection = "up";
                } else if (downDirection_2) {
                    snakeDirection = "down";
                }

                snakeMove = snakeMove + "{\"dotId\" : \"" + String.valueOf(z) + "\", " + "\"dotPosition\" : \"" + String.valueOf(x_2[z - 1]) + "x" + String.valueOf(y_2[z - 1]) + "\", " + "\"snakeDirection\": \"" + snakeDirection + "\"},";
            }

            if (leftDirection_2) {
                x_2[0] -= 10;
            }

            if (rightDirection_2) {
                x_2[0] += 10;
            }

            if (upDirection_2) {
                y_2[0] -= 10;
            }

            if (downDirection_2) {
                y_2[0] += 10;
            }
        }

        // Drop the trailing comma (or the opening bracket when nothing was added)
        int total = snakeMove.length();
        snakeMove = snakeMove.substring(0, total - 1);

        snakeMove = snakeMove + "]}";

        // The local string shadows the field, so the finished JSON is copied to the field here.
        this.snakeMove = snakeMove;

        try {
            Message messagex = new Message();
        } catch (Exception e) {
        }

    }


    /**
     * Applies a move encoded by move: it parses the JSON, rescales each dot from the sender's
     * screen size to this one, writes the dots into the arrays of the snake held by the given
     * player, steps the head by the last direction listed and posts a redraw.
     */
    private void move_opponent(String playerId, String snakeMove, String screenWidth, String screenHeight) {

        if (dbc.getSnakeSnakes(dbc.getSnakePlayers(playerId, strActiveFunId).get("playTurn"), strActiveFunId).get("snakeHolderId").equals("1")) {

            JSONObject jObj = null;

            // A parse failure leaves jObj null, so the next block throws a NullPointerException
            // that its catch absorbs and the snake stays unchanged.
            try {
                jObj = new JSONObject(snakeMove);
            } catch (JSONException e) {
            } catch (Exception e) {
            }

            // Any malformed entry, non-numeric size or dotId outside 0..899 ends the whole update
            // through these catches, after the earlier entries have already been written.
            try {
                // Getting JSON Array
                JSONArray jsonArray = jObj.getJSONArray("snakeMove");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject c = jsonArray.getJSONObject(i);

                    dotId_ = c.getString("dotId");
                    String dotPosition = c.getString("dotPosition");
                    snakeDirection = c.getString("snakeDirection");

                    // Splits "XxY" at the first x; "80x100" gives "80" and "100".
                    String[] parts = dotPosition.split("x", 2);
                    dotPositionX_ = parts[0];
                    dotPositionY_ = parts[1];


                    // Multiplication happens before integer division: sender width "720", local
                    // width 1080 and x 200 give 200 * 1080 / 720 = 300. Float.toString(1080.0f) is
                    // "1080.0", and removing ".0" leaves "1080" for Integer.valueOf.
                    dotPositionX = Integer.valueOf(dotPositionX_) * Integer.valueOf(Float.toString(this.screenWidth).replace(".0", "")) / Integer.valueOf(screenWidth.replace(".0", ""));
                    dotPositionY = Integer.valueOf(dotPositionY_) * Integer.valueOf(Float.toString(this.screenHeight).replace(".0", "")) / Integer.valueOf(screenHeight.replace(".0", ""));


                    dotId = Integer.valueOf(dotId_);
                    // dotId values come from move's loop, which starts at 1, so the head slot 0 is
                    // not overwritten by the list.
                    x_1[dotId] = dotPositionX;
                    y_1[dotId] = dotPositionY;
                }

                // The direction of the last entry is applied to the head, which keeps its previous
                // position plus one step.
                if (snakeDirection.equals("left")) {
                    x_1[0] -= 10;
                }

                if (snakeDirection.equals("right")) {
                    x_1[0] += 10;
                }

                if (snakeDirection.equals("up")) {
                    y_1[0] -= 10;
                }

                if (snakeDirection.equals("down")) {
                    y_1[0] += 10;
                }

            } catch (JSONException e) {
            } catch (Exception e) {
            }
        } else if (dbc.getSnakeSnakes(dbc.getSnakePlayers(playerId, strActiveFunId).get("playTurn"), strActiveFunId).get("snakeHolderId").equals("2")) {

            JSONObject jObj = null;

            try {
                jObj = new JSONObject(snakeMove);
            } catch (JSONException e) {
            } catch (Exception e) {
            }

            try {
                // Getting JSON Array
                JSONArray jsonArray = jObj.getJSONArray("snakeMove");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject c = jsonArray.getJSONObject(i);

                    dotId_ = c.getString("dotId");
                    String dotPosition = c.getString("dotPosition");
                    snakeDirection = c.getString("snakeDirection");

                    String[] parts = dotPosition.split("x", 2);
                    dotPositionX_ = parts[0];
                    dotPositionY_ = parts[1];


                    dotPositionX = Integer.valueOf(dotPositionX_) * Integer.valueOf(Float.toString(this.screenWidth).replace(".0", "")) / Integer.valueOf(screenWidth.replace(".0", ""));
                    dotPositionY = Integer.valueOf(dotPositionY_) * Integer.valueOf(Float.toString(this.screenHeight).replace(".0", "")) / Integer.valueOf(screenHeight.replace(".0", ""));

                    dotId = Integer.valueOf(dotId_);
                    x_2[dotId] = dotPositionX;
                    y_2[dotId] = dotPositionY;
                }

                if (snakeDirection.equals("left")) {
                    x_2[0] -= 10;
                }

                if (snakeDirection.equals("right")) {
                    x_2[0] += 10;
                }

                if (snakeDirection.equals("up")) {
                    y_2[0] -= 10;
                }

                if (snakeDirection.equals("down")) {
                    y_2[0] += 10;
                }

            } catch (JSONException e) {
            } catch (Exception e) {
            }
        }

        // View.post runs the invalidate on the UI thread, so this method can be called off it.
        mv.post(new Runnable() {
            public void run() {

                mv.invalidate();

            }
        });
    }

    /**
     * Wraps the head of the snake held by the given player around the board instead of ending the
     * game: at or past the bottom or right it goes to 0, below 0 it goes to B_HEIGHT or B_WIDTH.
     */
    private void checkCollision(String playerId) {

        if (dbc.getSnakeSnakes(dbc.getSnakePlayers(playerId, strActiveFunId).get("playTurn"), strActiveFunId).get("snakeHolderId").equals("1")) {

            // For example with B_HEIGHT 1920, y 1920 becomes 0 and y -10 becomes 1920.
            if (y_1[0] >= B_HEIGHT) {
                y_1[0] = 0;
            }

            if (y_1[0] < 0) {
                y_1[0] = B_HEIGHT;
            }

            // Only the head is wrapped; the body follows it through move on later ticks.
            if (x_1[0] >= B_WIDTH) {
                x_1[0] = 0;
            }

            if (x_1[0] < 0) {
                x_1[0] = B_WIDTH;
            }
        } else if (dbc.getSnakeSnakes(dbc.getSnakePlayers(playerId, strActiveFunId).get("playTurn"), strActiveFunId).get("snakeHolderId").equals("2")) {

            if (y_2[0] >= B_HEIGHT) {
                y_2[0] = 0;
            }

            if (y_2[0] < 0) {
                y_2[0] = B_HEIGHT;
            }

            if (x_2[0] >= B_WIDTH) {
                x_2[0] = 0;
            }

            if (x_2[0] < 0) {
                x_2[0] = B_WIDTH;
            }
        }


        if (!inGame) {

        }
    }

    /**
     * Drops the apple on a random 10-pixel cell, then pulls it in from the edges. r ranges over
     * 0..RAND_POS-1, so with RAND_POS 98 a coordinate is between 0 and 970 before adjustment.
     */
    private void locateApple() {

        // Drawn once and used only for x; y takes its own random draw below.
        int r = (int) (Math.random() * RAND_POS);

        if (dbc.getSnakeSnakes(dbc.getSnakePlayers(strCurrentUserId, strActiveFunId).get("playTurn"), strActiveFunId).get("snakeHolderId").equals("1")) {

            apple_x = r * 10;

            // The two holder branches compute the same thing; if the holder id is neither, the
            // apple keeps its previous position but still goes through the edge adjustment.
            apple_y = ((int) (Math.random() * RAND_POS)) * 10;
        } else if (dbc.getSnakeSnakes(dbc.getSnakePlayers(strCurrentUserId, strActiveFunId).get("playTurn"), strActiveFunId).get("snakeHolderId").equals("2")) {

            apple_x = r * 10;

            apple_y = ((int) (Math.random() * RAND_POS)) * 10;
        }

        // Within 30 pixels of the far edge, or beyond it, the apple moves 30 pixels back.
        if (apple_y >= screenHeight || (apple_y < screenHeight && apple_y > screenHeight - 30)) {
            apple_y -= 30;
        }

        // A coordinate of 10 or 20 becomes 40 or 50, while 0 matches neither test and stays 0.
        if (apple_y < 0 || (apple_y > 0 && apple_y < 30)) {
            apple_y += 30;
        }

        if (apple_x >= screenWidth || (apple_x < screenWidth && apple_x > screenWidth - 30)) {
            apple_x -= 30;
        }

        if (apple_x < 0 || (apple_x > 0 && apple_x < 30)) {
            apple_x += 30;
        }

        try {
            Message messagex = new Message();
        } catch (Exception e) {

        }
    }

    /**
     * Records a die roll as one move row per player of this active game (the query returns at most
     * two), then asks the message service to push unsent data. The returned map is always empty.
     */
    public HashMap<String, String> sendPlay(String playerId, String dieCount) {
        HashMap<String, String> wordList = new HashMap<String, String>();

        // The cursor is closed in the finally block even if the loop throws.
        SQLiteDatabase database = dbc.getReadableDatabase();
        String selectQuery = "SELECT * FROM snakeAndLadderPlayers WHERE activeFunId = ? LIMIT 2";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{strActiveFunId});

        try {
            // No players in this active game means nothing is recorded.
            if (cursor.getCount() > 0) {

                // One stanza id and one timestamp are shared by every row of this roll.
                Message messagex = new Message();
                String createdAt = gF.getCurrentDate();

                // Each row is addressed to the id in column 1; the turn comes from the given
                // player while the position always comes from the current user.
                while (cursor.moveToNext()) {
                    try {
                        HashMap<String, String> queryValues = new HashMap<>();
                        queryValues.put("playerId", cursor.getString(1));
                        // A failure on one row is printed and the loop continues with the next.
                        queryValues.put("playTurn", dbc.getSnakeAndLadderPlayers(playerId, strActiveFunId).get("playTurn"));
                        queryValues.put("playerPosition", dbc.getSnakeAndLadderPlayerPosition(strCurrentUserId, strActiveFunId).get("positionId"));
                        queryValues.put("playTypeId", playTypeId);
                        queryValues.put("dieCount", dieCount);
                        queryValues.put("funId", strFunId);
                        queryValues.put("packetId", messagex.getStanzaId());
                        queryValues.put("userName", strCurrentUserName);
                        queryValues.put("userProfileImageUrl", userList.get("profileImageUrl"));
                        queryValues.put("notification", "1");
                        queryValues.put("messageTypeId", "2");
                        queryValues.put("packetIdCreatedAt", createdAt);
                        queryValues.put("activeFunId", strActiveFunId);

                        dbc.addSnakeAndLadderMovesPlayed(queryValues);

                        // If the service is not bound yet, mService is null and this throws after
                        // the row was stored, which the per-row catch logs.
                        mService.sendUnSentDataToServer();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

        } finally {
            // Closing here runs whether or not the loop completed.
            cursor.close();
        }

        return wordList;
    }

    /**
     * Handles a completed move: it updates the current player and the game report, shows
     * notification 6, plays a sound or vibrates for moves by others, broadcasts the play, settles
     * a win at position "100" and resets the current user's counter after the user's own moves.
     */
    public void sendPlay(String from, String playTurn, String playerPosition, String playTypeId, String dieCount, String funId, String userName, String userProfileImageUrl, String notification, String messageTypeId) {

        String playerId = from;

        String playerName = dbc.getSnakeAndLadderPlayers(playerId, strActiveFunId).get("playerName");

        // This local shadows the opponentId field; the computer-opponent check in the winner
        // branch below tests this local value.
        String opponentId = dbc.getNextPlayer(String.valueOf((Integer.valueOf(dbc.getSnakeAndLadderPlayers(strCurrentUserId, strActiveFunId).get("playTurn"))) + 1), funId, strActiveFunId).get("playerId");

        // The next player has turn playTurn + 1; for playTurn "2" this asks for turn "3", and the
        // same lookup runs three times for the name, id and turn.
        String nextPlayerName = dbc.getNextPlayer(String.valueOf(Integer.valueOf(playTurn) + 1), funId, strActiveFunId).get("playerName");
        String nextPlayerId = dbc.getNextPlayer(String.valueOf(Integer.valueOf(playTurn) + 1), funId, strActiveFunId).get("playerId");
        String nextPlayTurn = dbc.getNextPlayer(String.valueOf(Integer.valueOf(playTurn) + 1), funId, strActiveFunId).get("playTurn");

        // Stores the mover as the game's current player with the current time.
        dbc.setFunCurrentPlayerId(funId, playerId, strActiveFunId, gF.getCurrentDate());

        String nextPlayer;

        if (!playerId.equals(strCurrentUserId)) {
            nextPlayer = playerName + " Is Next";
        }


        // Wording follows the viewer: "You Are Next" when the next player is the current user,
        // else "<name> Is Next".
        if (nextPlayerId.equals(strCurrentUserId)) {
            nextPlayer = "You Are Next";
        } else {
            nextPlayer = nextPlayerName + " Is Next";
        }


        String displayPlayerName;

        // The mover is shown as "You" when it is the current user.
        if (playerId.equals(strCurrentUserId)) {
            displayPlayerName = "You";
        } else {
            displayPlayerName = playerName;
        }

        String playTypeIdDisplay = "";

        // Maps the play type to its verb: "0" no move, "1" forward, "2" climbed, "3" bitten; any
        // other id leaves the verb empty.
        if (playTypeId.equals("0")) {
            playTypeIdDisplay = "No Move. Still At";
        } else if (playTypeId.equals("1")) {
            playTypeIdDisplay = "Fowarded To";
        } else if (playTypeId.equals("2")) {
            playTypeIdDisplay = "Climbed To";
        } else if (playTypeId.equals("3")) {
            playTypeIdDisplay = "Biten To";
        }

        // For example "You rolled 4. Climbed To 38".
        String playedMoveInfo = displayPlayerName + " rolled " + dieCount + ". " + playTypeIdDisplay + " " + playerPosition;

        // The report stores both the move text and who is next for this game.
        dbc.setFunReport(funId, playedMoveInfo, nextPlayer, strActiveFunId, gF.getCurrentDate());

        // The move notification repeats the same text as its title and body.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(getActivity())
                        .setAutoCancel(true)
                        .setContentTitle(playedMoveInfo + " | " + nextPlayer)
                        .setContentText(playedMoveInfo + " | " + nextPlayer);
        // Creates an explicit intent for an Activity in your app
        Intent resultIntent = new Intent(getActivity(), MainActivity.class);
        resultIntent.putExtra("funId", funId);
        resultIntent.putExtra("funName", "Snakes And Ladders");
        resultIntent.putExtra("openFragment", "0");
        // These flags start MainActivity in a new task if needed, reuse an existing instance at
        // the top and clear activities above it.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras each time.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(getActivity(), 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
        // Notification id 6 is shared with the winner notification and cancelled in onResume, so
        // each new notify replaces the last.
        NotificationManager mNotificationManager =
                (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // mId allows you to update the notification later on.
        mNotificationManager.notify(6, mBuilder.build());

        // Feedback is given only for other players' moves. A null or "0" notificationAction plays
        // a sound, "1" vibrates, "2" does both and "3" does nothing, and the sound id differs for
        // a climb ("7"), a bite ("6") and other moves ("2").
        if (!playerId.equals(strCurrentUserId)) {

            if (playTypeId.equals("2")) {
                if (gF.notificationAction(strCurrentUserId) == null) {
                    gF.soundNotification(getActivity(), "7");
                } else if (gF.notificationAction(strCurrentUserId).equals("0")) {
                    gF.soundNotification(getActivity(), "7");
                } else if (gF.notificationAction(strCurrentUserId).equals("1")) {
                    gF.vibrate("1", getActivity());
                } else if (gF.notificationAction(strCurrentUserId).equals("2")) {
                    gF.soundNotification(getActivity(), "7");
                    gF.vibrate("1", getActivity());
                } else if (gF.notificationAction(strCurrentUserId).equals("3")) {

                }
            } else if (playTypeId.equals("3")) {
                if (gF.notificationAction(strCurrentUserId) == null) {
                    gF.soundNotification(getActivity(), "6");
                } else if (gF.notificationAction(strCurrentUserId).equals("0")) {
                    gF.soundNotification(getActivity(), "6");
                } else if (gF.notificationAction(strCurrentUserId).equals("1")) {
                    gF.vibrate("1", getActivity());
                } else if (gF.notificationAction(strCurrentUserId).equals("2")) {
                    gF.soundNotification(getActivity(), "6");
                    gF.vibrate("1", getActivity());
                } else if (gF.notificationAction(strCurrentUserId).equals("3")) {

                }
            } else {
                if (gF.notificationAction(strCurrentUserId) == null) {
                    gF.soundNotification(getActivity(), "2");
                } else if (gF.notificationAction(strCurrentUserId).equals("0")) {
                    gF.soundNotification(getActivity(), "2");
                } else if (gF.notificationAction(strCurrentUserId).equals("1")) {
                    gF.vibrate("1", getActivity());
                } else if (gF.notificationAction(strCurrentUserId).equals("2")) {
                    gF.soundNotification(getActivity(), "2");
                    gF.vibrate("1", getActivity());
                } else if (gF.notificationAction(strCurrentUserId).equals("3")) {

                }
            }

        }

        // Broadcasts the move within this app; this fragment's receiver reacts to it only when it
        // belongs to another active game.
        publishPlaySnakeAndLadder(funId, playerId, playerName, playTurn, playerPosition, dieCount, nextPlayerId, nextPlayerName, nextPlayTurn, playedMoveInfo, nextPlayer, strActiveFunId);


        // Position "100" ends the game with a winner.
        if (playerPosition.equals("100")) {

            // A stakeOption other than "0" is the credit amount moved on a win.
            String stakeOption = dbc.getFuns(funId, strActiveFunId).get("stakeOption");

            String displayName;

            // The current user gains the stake on a win and loses it when another player wins;
            // both calls pass the current user's id.
            if (strCurrentUserId.equals(playerId)) {
                displayName = "You Are";
                if (!stakeOption.equals("0")) {
                    mService.setCredit(stakeOption, "plus", strCurrentUserId);
                }
            } else {
                displayName = playerName + " Is";
                if (!stakeOption.equals("0")) {
                    mService.setCredit(stakeOption, "minus", strCurrentUserId);
                }
            }

            // The stake text is singular for "1" and plural otherwise, e.g. " Gets 5 Credits";
            // with no stake it stays empty.
            String stakeInfo = "";

            if (!stakeOption.equals("0")) {
                if (stakeOption.equals("1")) {
                    stakeInfo = " Gets " + stakeOption + " Credit";
                } else {
                    stakeInfo = " Gets " + stakeOption + " Credits";
                }
            }


            // Replaces the move notification (same id 6) with the winner notification, this time
            // with a small icon.
            mBuilder =
                    new NotificationCompat.Builder(getActivity())
                            .setAutoCancel(true)
                            .setContentTitle("Winner!" + stakeInfo)
                            .setSmallIcon(R.drawable.icon_games_white)
                            .setContentText(displayName + " The Winner!" + stakeInfo);
            // Creates an explicit intent for an Activity in your app
            Intent resultIntent5 = new Intent(getActivity(), MainActivity.class);
            resultIntent5.putExtra("funId", funId);
            resultIntent5.putExtra("funName", strFunName);
            resultIntent5.putExtra("openFragment", "0");
            resultIntent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            resultPendingIntent = PendingIntent.getActivity(getActivity(), 0, resultIntent5, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(resultPendingIntent);
            NotificationManager mNotificationManager_ =
                    (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            // mId allows you to update the notification later on.
            mNotificationManager_.notify(6, mBuilder.build());


            // Games against the computer opponent are recorded with result "1" from the game's
            // start time to now.
            if (opponentId.equals("0")) {
                gF.addFunRecord(dbc.getFuns(funId, strActiveFunId).get("startedAt"), gF.getCurrentDate(), opponentId, opponentName, "1", funId);
            }

            // The fragment's receiver shows the winner dialog when this broadcast comes back for
            // the same active game.
            publishWinner(funId, playerId, playerName, strActiveFunId);
        }

        if (playerId.equals(strCurrentUserId)) {
            HashMap<String, String> queryValues = new HashMap<>();
            queryValues.put("counterTypeId", funId);
            queryValues.put("count", "0");
            queryValues.put("activeFunId", strActiveFunId);
            dbc.addCounter(queryValues);
        }
    }


    /**
     * Sends a "winner" broadcast for this app's package; it carries the winner's id and name and
     * the active game id.
     */
    public void publishWinner(String funId, String playerId, String playerName, String activeFunId) {

        // The receiver registered in onResume listens on this action, so these broadcasts loop
        // back into this fragment.
        Intent new_intent = new Intent("tech.valritra");

        new_intent.putExtra("contentType", "fun");
        new_intent.putExtra("funId", funId);
        new_intent.putExtra("body", "winner");
        new_intent.putExtra("playerId", playerId);
        new_intent.putExtra("playerName", playerName);
        new_intent.putExtra("activeFunId", activeFunId);
        // setPackage limits delivery to receivers inside this application.
        new_intent.setPackage(getActivity().getPackageName());

        getActivity().sendBroadcast(new_intent);
    }



    /**
     * Sends a "play" broadcast with the full move and next-player details for this app's package.
     */
    public void publishPlaySnakeAndLadder(String funId, String playerId, String playerName, String playTurn, String playerPosition, String dieCount, String nextPlayerId, String nextPlayerName, String nextPlayTurn, String playedMoveInfo, String nextPlayer, String activeFunId) {

        Intent new_intent = new Intent("tech.valritra");

        new_intent.putExtra("contentType", "fun");
        new_intent.putExtra("funId", funId);
        new_intent.putExtra("body", "play");
        new_intent.putExtra("playerId", playerId);
        new_intent.putExtra("playerName", playerName);
        new_intent.putExtra("playTurn", playTurn);
        new_intent.putExtra("playerPosition", playerPosition);
        new_intent.putExtra("dieCount", dieCount);
        new_intent.putExtra("nextPlayerId", nextPlayerId);
        new_intent.putExtra("nextPlayerName", nextPlayerName);
        new_intent.putExtra("nextPlayTurn", nextPlayTurn);
        new_intent.putExtra("playedMoveInfo", playedMoveInfo);
        new_intent.putExtra("nextPlayer", nextPlayer);
        new_intent.putExtra("activeFunId", activeFunId);
        new_intent.setPackage(getActivity().getPackageName());

        getActivity().sendBroadcast(new_intent);
    }

    /**
     * Tells every player of this active game that it ended, as "quit" for type "1" and "endGame"
     * for type "2"; any other type, such as "0" from the winner dialog, sends an empty type name.
     * The returned map is always empty and any exception outside the per-row handling is
     * swallowed.
     */
    public HashMap<String, String> sendEndFun(String funId, String endFunTypeId) {

        String endFunTypeName = "";

        // The type name becomes both the notification name and the messageTypeId in the game
        // message.
        if (endFunTypeId.equals("1")) {
            endFunTypeName = "quit";
        } else if (endFunTypeId.equals("2")) {
            endFunTypeName = "endGame";
        }

        HashMap<String, String> wordList = new HashMap<String, String>();

        // The cursor is closed in the finally block whatever happens below.
        SQLiteDatabase database = dbc.getReadableDatabase();
        String selectQuery = "SELECT * FROM snakeAndLadderPlayers WHERE activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{strActiveFunId});

        try {

            // One stanza id is shared by every message of this call.
            Message messagex = new Message();
            // Each player row is notified; column 1 is used as the recipient id.
            if (cursor.moveToFirst()) {
                do {
                    try {

                        // Online mode (wifi player id "0") needs a network; without one a toast is
                        // shown for each row and nothing is sent for it.
                        if (dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")) {
                            if (!gF.isNetworkAvailable(getActivity())) {
                                Toast.makeText(getActivity(), "No network! Enable Internet Connection And Retry!", Toast.LENGTH_SHORT).show();
                            } else {
                                String createdAt = gF.getCurrentDate();

                                // Stores a fun notification for the recipient before the game
                                // message itself.
                                mService.sendFunNotificationIntoDB(endFunTypeName, cursor.getString(1), userList.get("profileImageUrl"), funId, messagex.getStanzaId(), "1", createdAt, strActiveFunId);


                                // The JSON carries the game ids, the end type and the arena code,
                                // and is wrapped in <game> tags as the message body.
                                try {
                                    JSONObject obj = new JSONObject();
                                    obj.put("funId", strFunId);
                                    obj.put("activeFunId", strActiveFunId);
                                    obj.put("messageTypeId", endFunTypeName);
                                    obj.put("arenaCode", gF.arenaCode);

                                    System.out.print(obj);
                                    // Failures building or storing this message are ignored.
                                    mService.sendMessageIntoDB("<game>" + obj + "</game>" , strCurrentUserId, cursor.getString(1), createdAt, messagex.getStanzaId(), "0");

                                }catch (Exception e){

                                }


                            }
                        } else {
                            // Wifi mode sends through the wifi service instead of the online path.
                            wService.sendMessageToServerFun(endFunTypeName, cursor.getString(1), "", strFunId, messagex.getStanzaId(), "1", gF.getCurrentDate(), strActiveFunId);
                            // The wifi service is stopped inside the loop, once for each row.
                            gF.stopWifiService(getActivity());
                        }

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (XMPPException e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            } else {
                // With no player rows, wifi mode still reports an "endGame" to the opponent; a
                // "quit" or online end sends nothing.
                if (!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0") && endFunTypeId.equals("2")) {
                    wService.sendMessageToServerFun(endFunTypeName, opponentId, "", strFunId, messagex.getStanzaId(), "1", gF.getCurrentDate(), strActiveFunId);
                    gF.stopWifiService(getActivity());
                }
            }
        } catch (Exception ex) {
        } finally {
            // Closing here covers both the normal path and any swallowed exception.
            cursor.close();
        }
        // The map is never filled before it is returned.
        return wordList;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.menu = menu;
        // Against the computer opponent the robot menu is used; any other opponent gets the friend
        // menu, which includes chat.
        if (!opponentId.equals("0")) {
            inflater.inflate(R.menu.game_friend, menu);
        } else {
            inflater.inflate(R.menu.game_robot, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Both menus share home, information and quit; only the friend branch handles the chat
        // item.
        if (opponentId.equals("0")) {
            switch (item.getItemId()) {
                case android.R.id.home: {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("openFragment", "0");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent);
                    return true;
                }
                case R.id.game_information_mnu_itm: {
                    Intent in5 = new Intent(getActivity(), SnakeAndLadderInformationActivity.class);
                    getActivity().startActivity(in5);
                    return true;
                }
                case R.id.game_quit_mnu_itm: {
                    quit(strFunId, strFunName);
                    return true;
                }
            }
        } else {
            switch (item.getItemId()) {
                case android.R.id.home: {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("openFragment", "0");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent);
                    return true;
                }
                case R.id.game_chat_mnu_itm: {
                    // Item 0 of the friend menu is taken to be the chat item; its icon is reset to
                    // the plain variant once chat is opened, undoing the unread icon set by the
                    // receiver.
                    menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.icon_chat_menu_item_black));
                    Intent intent2 = new Intent(getActivity(), ChatActivity.class);
                    intent2.putExtra("friendId", opponentId);
                    intent2.putExtra("friendName", dbc.getOpponentProfileDetail().get("userName").toString());
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent2);
                    return true;
                }
                case R.id.game_information_mnu_itm: {
                    Intent in5 = new Intent(getActivity(), SnakeAndLadderInformationActivity.class);
                    getActivity().startActivity(in5);
                    return true;
                }

                case R.id.game_quit_mnu_itm: {
                    quit(strFunId, strFunName);
                    return true;
                }
            }
        }

        // Unhandled items fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    public void quit(final String funId, String funName) {

        // Asks for confirmation before quitting; only Yes ends the game.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        // Setting Dialog Title
        alertDialog.setTitle("Attention!");
        // Setting Dialog Message
        alertDialog.setMessage("Are You Sure You Want to Quit?");

        // The dialog cannot be dismissed by back or an outside tap, so a button must be chosen.
        alertDialog.setCancelable(false);

        // Setting Positive "Yes" Button
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Type "1" makes endFun record a quit and send "quit" to the other players.
                endFun(funId, "1");
            }
        });

        // Setting Negative "NO" Button
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // Showing Alert Message
        alertDialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    public void setReplayButtonVisibility() {

    }

    /**
     * Rebuilds the bottom bar entries from the database: Games and Me always, plus Opponent
     * Profile in wifi mode when games exist. The order Games, Opponent Profile, Me must match the
     * grid click handler and the fragmentNotification loop, which use list positions.
     */
    public void populateBarList() {

        // Clearing and notifying first keeps the grid from showing stale entries while the new
        // ones are read.
        barListContent.clear();
        barListAdapter.notifyDataSetChanged();
        // This condition mirrors the column count chosen in onCreateView, so three items go with
        // three columns.
        if (!dbc.getFunCount().equals("0")) {
            if (!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")) {
                barListContent.add(new BarListContent("1", "Games", "icon_games_red_background_square", dbc.getFragmentNotification("1").get("notification"), true));
                barListContent.add(new BarListContent("2", "Opponent Profile", "icon_user_profile_black", dbc.getFragmentNotification("2").get("notification"), false));
                barListContent.add(new BarListContent("3", "Me", "icon_me_black", dbc.getFragmentNotification("3").get("notification"), false));
            } else {
                barListContent.add(new BarListContent("1", "Games", "icon_games_red_background_square", dbc.getFragmentNotification("1").get("notification"), true));
                barListContent.add(new BarListContent("3", "Me", "icon_me_black", dbc.getFragmentNotification("3").get("notification"), false));
            }
        } else {
            barListContent.add(new BarListContent("1", "Games", "icon_games_red_background_square", dbc.getFragmentNotification("1").get("notification"), true));
            barListContent.add(new BarListContent("3", "Me", "icon_me_black", dbc.getFragmentNotification("3").get("notification"), false));
        }

        // One refresh after all entries are added.
        barListAdapter.notifyDataSetChanged();
    }

    /**
     * Looks up the next player and warns with a toast when the game has no current player or the
     * next player is not the computer opponent "0". The same query runs four times and any
     * exception is ignored.
     */
    public void computerPlay() {
        nextPlayerId = dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayerId");
        nextPlayerName = dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayerName");
        nextPlayTurn = dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayTurn");

        try {
            // Either condition shows the toast naming the next player.
            if (dbc.getFuns(strFunId, strActiveFunId).get("currentPlayerId").equals("0") || !dbc.getNextPlayerX(strFunId, strActiveFunId).get("nextPlayerId").equals("0")) {
                Toast.makeText(getActivity(), "Sorry The Next Player Is " + nextPlayerName, Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {

        }
    }

    //============================CUSTOM VIEW=======================================================

    public class MyView extends View {

        private static final float MINP = 0.25f;
        private static final float MAXP = 0.75f;

        /**
         * Last touch point, updated by touch_start and touch_move to measure movement.
         */
        public float mX;
        public float mY;

        /**
         * Off-screen bitmap sized to the view in onSizeChanged, with mCanvas drawing into it.
         */
        private Bitmap mBitmap;

        private Paint mBitmapPaint;

        private Path mPath;


        Context context;
        private boolean isTouchable = true;

        /**
         * The path is built empty and the bitmap paint uses dithering; onDraw passes that paint
         * for every bitmap it draws.
         */
        public MyView(Context c) {
            super(c);

            context = c;

            // we set a new Path
            mPath = new Path();

            mBitmapPaint = new Paint(Paint.DITHER_FLAG);

        }

        public boolean isTouchable() {
            return isTouchable;
        }

        public void setTouchable(boolean touchable) {
            isTouchable = touchable;
        }

        /**
         * Runs when layout first gives the view a size and again on each later change, so each
         * resize reloads the bitmaps, builds a new fling detector and restarts the game through
         * initGame.
         */
        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {

            super.onSizeChanged(w, h, oldw, oldh);

            Resources res = getResources();

            // Both heads use the same drawable; the body colours tell the two snakes apart.
            apple = BitmapFactory.decodeResource(res, R.drawable.snake_dot_green);

            ball_1 = BitmapFactory.decodeResource(res, R.drawable.snake_dot_red);

            head_1 = BitmapFactory.decodeResource(res, R.drawable.snake_dot_black);

            ball_2 = BitmapFactory.decodeResource(res, R.drawable.snake_dot_blue);

            head_2 = BitmapFactory.decodeResource(res, R.drawable.snake_dot_black);

            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            mCanvas = new Canvas(mBitmap);

            // Flings steer snake 2. Each direction is refused while the snake moves the opposite
            // way, and because of that guard the opposite flag is already false and need not be
            // cleared.
            flingDetector = new FlingDetector(new FlingListener() {

                @Override
                public void onTopToBottom() {


                    // For example, a top-to-bottom fling while moving up is ignored.
                    if (!upDirection_2) {
                        downDirection_2 = true;
                        rightDirection_2 = false;
                        leftDirection_2 = false;
                    }
                }

                @Override
                public void onRightToLeft() {


                    // A right-to-left fling turns left unless the snake is heading right.
                    if (!rightDirection_2) {
                        leftDirection_2 = true;
                        upDirection_2 = false;
                        downDirection_2 = false;
                    }
                }

                @Override
                public void onLeftToRight() {


                    if (!leftDirection_2) {
                        rightDirection_2 = true;
                        upDirection_2 = false;
                        downDirection_2 = false;
                    }
                }

                @Override
                public void onBottomToTop() {


                    if (!downDirection_2) {
                        upDirection_2 = true;
                        rightDirection_2 = false;
                        leftDirection_2 = false;
                    }
                }
            });

            // Resets the snakes and apple before the first tick so move does not run on stale
            // positions.
            initGame();

            // Removing first leaves exactly one pending tick even when the size changes several
            // times.
            snakeHandler.removeCallbacks(snakeRunnable);
            snakeHandler.postDelayed(snakeRunnable, 40);

        }

        /**
         * Draws the apple, then snake 1 and snake 2, with each head in its own bitmap; coordinates
         * are the bitmaps' top-left corners.
         */
        @Override
        protected void onDraw(Canvas canvas) {

            super.onDraw(canvas);

            // Display metrics are read on every frame, so the wrap bounds follow a rotation or
            // display change.
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;

            B_WIDTH = (int) screenWidth;
            B_HEIGHT = (int) screenHeight;

            // For a 1080 by 1920 display this is 0.5625.
            ratio = screenWidth / screenHeight;

            if (inGame) {

                // The apple is drawn first so the snakes are painted over it.
                canvas.drawBitmap(apple, apple_x, apple_y, mBitmapPaint);

                int z;

                // Only indexes below dots_1 are drawn; the extra slot move writes stays hidden
                // until the count grows.
                for (z = 0; z < dots_1; z++) {
                    if (z == 0) {
                        canvas.drawBitmap(head_1, x_1[z], y_1[z], mBitmapPaint);
                    } else {
                        canvas.drawBitmap(ball_1, x_1[z], y_1[z], mBitmapPaint);
                    }
                }

                for (z = 0; z < dots_2; z++) {
                    if (z == 0) {
                        canvas.drawBitmap(head_2, x_2[z], y_2[z], mBitmapPaint);
                    } else {
                        canvas.drawBitmap(ball_2, x_2[z], y_2[z], mBitmapPaint);
                    }
                }
            }

        }

        /**
         * Minimum movement in pixels before touch_move extends the path.
         */
        private static final float TOUCH_TOLERANCE = 4;

        /**
         * Records the press point both for the path and in the fragment's touch-down fields.
         */
        public void touch_start(float x, float y) {

            xOnTouchDown = x;
            yOnTouchDown = y;


            mX = x;
            mY = y;
        }

        /**
         * A move of at least 4 pixels on either axis curves the path to the midpoint of the old
         * and new points; from (10,10) to (12,15) dy is 5, so the curve ends at (11,12.5).
         */
        public void touch_move(float x, float y) {
            float dx = Math.abs(x - mX);
            float dy = Math.abs(y - mY);
            if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                mX = x;
                mY = y;
            }
        }

        /**
         * Stores the release point in the fragment's touch-up fields.
         */
        public void touch_up(float x, float y) {

            xOnTouchUp = x;
            yOnTouchUp = y;

        }

        /**
         * A gesture the fling detector handles is consumed; anything else goes to the default View
         * handling.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (flingDetector.onTouchEvent(event)) {
                return true;
            }

            return super.onTouchEvent(event);
        }

    }

    /**
     * Reattaches the fragment on resume: returns to the main screen if the game has not started
     * (the rest still runs), binds the service for the current mode, registers the receiver,
     * clears notification 6, refreshes the bar, restarts the tick and reports the user online. Any
     * exception skips the remaining steps, but super.onResume still runs.
     */
    public void onResume() {
        try {

            // A startedAt of "0" means the game has not started, so the main activity is opened on
            // the games screen.
            if (dbc.getFuns(strFunId, strActiveFunId).get("startedAt").equals("0")) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("openFragment", "0");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intent);
            }


            // Wifi mode binds WifiService and online mode binds MessageService; binding completes
            // later in the matching ServiceConnection.
            if (!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")) {
                Intent intent = new Intent(getActivity(), WifiService.class);
                getActivity().bindService(intent, wConnection, Context.BIND_AUTO_CREATE);
            } else {
                Intent intent = new Intent(getActivity(), MessageService.class);
                getActivity().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            }

            // Registering with a broadcast permission limits delivery to senders that hold that
            // permission.
            getActivity().registerReceiver(receiver, new IntentFilter("tech.valritra"), GeneralFunctions.INTENT_PERMISSION, null);

            // Clears the move or winner notification now that the game is on screen.
            notificationManager.cancel(6);
            dbc.deleteFragmentNotification("2");

            populateBarList();
            populateData();

            setReplayButtonVisibility();

            // The tick is restarted here only after the view has been measured; before that,
            // onSizeChanged starts it.
            if (mv != null && mv.getWidth() > 0) {
                snakeHandler.removeCallbacks(snakeRunnable);
                snakeHandler.postDelayed(snakeRunnable, 40);
            }

            String strCurrentUserId = this.strCurrentUserId;

            // Marks the user present with status "1" through a background task.
            SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask("1", strCurrentUserId, getActivity());
            TaskHelper.execute(setPresenceStatusTask, new String[]{null});

            // Binding is usually still pending here, so mBound is false and the online message is
            // sent from onServiceConnected instead.
            String strMessageContent = gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl"), " ", "online", " ", " ", "1");
            if (mBound)
                mService.setSendToServer(strMessageContent);


            // Against the computer opponent, computerPlay may show whose turn it is.
            if (opponentId.equals("0")) {
                computerPlay();
            }

        } catch (Exception ex) {
        }
        super.onResume();
    }

    /**
     * Stops the tick, reports the user offline, releases both service bindings and unregisters the
     * receiver; any exception skips the remaining steps.
     */
    public void onPause() {
        try {
            // Removing the pending tick stops the loop while the fragment is not in the
            // foreground.
            snakeHandler.removeCallbacks(snakeRunnable);

            SetPresenceStatusTask setPresenceStatusTask = new SetPresenceStatusTask("0", strCurrentUserId, getActivity());
            TaskHelper.execute(setPresenceStatusTask, new String[]{null});

            // The offline message must go out before unbinding, while mService is still usable.
            String strMessageContent = gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl"), " ", "offline", " ", " ", "1");
            if (mBound)
                mService.setSendToServer(strMessageContent);

            // Both connections are released and both flags reset, whichever one was actually
            // bound.
            gF.unbindService(getActivity(), mConnection);
            mBound = false;
            gF.unbindService(getActivity(), wConnection);
            wBound = false;
            getActivity().unregisterReceiver(receiver);
        } catch (Exception ex) {

        }
        // The base class runs last, after the fragment's own teardown.
        super.onPause();
    }

    /**
     * Handles the app's "tech.valritra" broadcasts by contentType: "fun" events for this or other
     * games, "fragmentNotification" badges, chat messages and a service restart. All work is moved
     * to the UI thread and every exception is swallowed.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, final Intent intent) {
            try {
                // If the fragment is detached, getActivity returns null and the outer catch
                // absorbs the resulting exception.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            Bundle bundle = intent.getExtras();

                            if (bundle != null) {

                                //Global Broadcast Content Type
                                String contentType = bundle.getString("contentType");

                                if (contentType != null) {

                                    // Every "fun" broadcast refreshes the bar entries first, then
                                    // dispatches on the body.
                                    if (contentType.equals("fun")) {
                                        String action = bundle.getString("body");
                                        populateBarList();
                                        // Challenge lifecycle events are stored and shown in the
                                        // notification view, ready for its click handler.
                                        if (action.equals("initialize") || action.equals("challengeRequestSent") || action.equals("challengeRequestAccepted") || action.equals("challengeRequestDeclined") || action.equals("challengeRequestCancelled")) {
                                            strGameNotificationUserName = bundle.getString("userName");
                                            strGameNotificationFunId = bundle.getString("funId");
                                            strGameNotificationFunName = bundle.getString("funName");
                                            strGameNotificationName = bundle.getString("body");
                                            strGameNotificationActiveFunId = bundle.getString("activeFunId");

                                            gF.getGameNotificationInstant(tvGameNotification, strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId);

                                        } else if (action.equals("play")) {

                                            String activeFunId = bundle.getString("activeFunId");


                                            // Plays from this game need no handling here; only a
                                            // play from another game is announced in the
                                            // notification view.
                                            if (!activeFunId.equals(strActiveFunId)) {

                                                strGameNotificationFunId = bundle.getString("funId");
                                                strGameNotificationFunName = gF.getFunName(strGameNotificationFunId);
                                                strGameNotificationName = bundle.getString("body");
                                                strGameNotificationActiveFunId = bundle.getString("activeFunId");

                                                gF.getGameNotificationInstant(tvGameNotification, strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId);


                                            }

                                        } else if (action.equals("applePosition")) {

                                            String activeFunId = bundle.getString("activeFunId");

                                            // Apple positions from another game are ignored.
                                            if (activeFunId.equals(strActiveFunId)) {

                                                apple_x_ = bundle.getString("applePositionX");
                                                apple_y_ = bundle.getString("applePositionY");

                                                screenWidth_ = bundle.getString("screenWidth");
                                                screenHeight_ = bundle.getString("screenHeight");

                                                // Rescaled like remote dots: x 300 sent from a
                                                // 720-wide screen lands at 300 * 1080 / 720 = 450 on
                                                // a 1080-wide screen.
                                                apple_x = Integer.valueOf(apple_x_) * Integer.valueOf(Float.toString(screenWidth).replace(".0", "")) / Integer.valueOf(screenWidth_.replace(".0", ""));
                                                apple_y = Integer.valueOf(apple_y_) * Integer.valueOf(Float.toString(screenHeight).replace(".0", "")) / Integer.valueOf(screenHeight_.replace(".0", ""));

                                                mv.invalidate();
                                            }

                                        } else if (action.equals("snakeMove")) {

                                            String activeFunId = bundle.getString("activeFunId");

                                            // For this game it records the sender's player id and
                                            // screen size in fields.
                                            if (activeFunId.equals(strActiveFunId)) {

                                                playerId = bundle.getString("playerId");
                                                String snakeMove = bundle.getString("snakeMove");

                                                screenWidth_ = bundle.getString("screenWidth");
                                                screenHeight_ = bundle.getString("screenHeight");

                                            }
                                        } else if (action.equals("buzz")) {

                                            String activeFunId = bundle.getString("activeFunId");

                                            // A buzz for this game shows a toast; a buzz for
                                            // another game is shown in the notification view
                                            // instead.
                                            if (activeFunId.equals(strActiveFunId)) {
                                                String playerId = bundle.getString("playerId");
                                                String userName = bundle.getString("playerName");
                                                Toast.makeText(getActivity(), userName + " buzzed you", Toast.LENGTH_SHORT).show();
                                            } else {
                                                strGameNotificationFunId = bundle.getString("funId");
                                                strGameNotificationFunName = gF.getFunName(strGameNotificationFunId);
                                                strGameNotificationName = bundle.getString("body");
                                                strGameNotificationActiveFunId = bundle.getString("activeFunId");

                                                gF.getGameNotificationInstant(tvGameNotification, strGameNotificationFunId, strGameNotificationFunName, strGameNotificationName, strGameNotificationActiveFunId);
                                            }

                                        } else if (action.equals("quit") || action.equals("endGame")) {

                                            // The dialog text becomes, for example, "You Quitted
                                            // Game!" or "<name> Ended Game!".
                                            String messageDisplayInfo = "";
                                            if (action.equals("quit")) {
                                                messageDisplayInfo = " Quitted ";
                                            } else if (action.equals("endGame")) {
                                                messageDisplayInfo = " Ended ";
                                            }

                                            String activeFunId = bundle.getString("activeFunId");

                                            // End notices for another game are ignored.
                                            if (activeFunId.equals(strActiveFunId)) {
                                                String playerId = bundle.getString("playerId");
                                                String userName = bundle.getString("playerName");

                                                // The current user's own end notice is shown as
                                                // "You".
                                                if (playerId.equals(strCurrentUserId)) {
                                                    userName = "You";
                                                }

                                                // The dialog cannot be cancelled; Ok deletes the
                                                // game records and returns to the games screen.
                                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

                                                // Setting Dialog Message
                                                alertDialog.setMessage(userName + messageDisplayInfo + "Game!");

                                                alertDialog.setCancelable(false);

                                                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        //Delete All OneUp Wifi Records
                                                        dbc.deleteAllFunDetailForOpponent(opponentId, strFunId, strActiveFunId);
                                                        dbc.deleteAllFunDetailForWifiOpponent(true);
                                                        dbc.insertCurrentFragment("1", "gamesFragment");
                                                        Intent in = new Intent(getActivity(), MainActivity.class);
                                                        in.putExtra("openFragment", "0");
                                                        startActivity(in);
                                                        dbc.deleteFragmentNotification(strFunId);
                                                    }
                                                });


                                                // Showing Alert Message
                                                alertDialog.show();

                                                // In wifi mode the wifi service is stopped as soon
                                                // as the dialog is shown, before Ok is pressed.
                                                if (!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")) {
                                                    gF.stopWifiService(getActivity());
                                                }

                                            }

                                        } else if (action.equals("winner")) {

                                            String activeFunId = bundle.getString("activeFunId");

                                            // Winner notices for another game are ignored.
                                            if (activeFunId.equals(strActiveFunId)) {
                                                String playerId = bundle.getString("playerId");
                                                String playerName = bundle.getString("playerName");

                                                // Only the first winner broadcast per fragment
                                                // instance produces a dialog.
                                                if (!isWinnerDisplayed) {

                                                    if (playerId.equals(strCurrentUserId)) {
                                                        playerName = "You Are";
                                                    } else {
                                                        playerName = playerName + " Is";
                                                    }

                                                    String stakeInfo = "";

                                                    // The stake text follows the same singular or plural
                                                    // rule as in sendPlay.
                                                    String stakeOption = dbc.getFuns(strFunId, strActiveFunId).get("stakeOption");

                                                    if (!stakeOption.equals("0")) {
                                                        if (stakeOption.equals("1")) {
                                                            stakeInfo = " Gets " + stakeOption + " Credit";
                                                        } else {
                                                            stakeInfo = " Gets " + stakeOption + " Credits";
                                                        }
                                                    }

                                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

                                                    alertDialog.setTitle("Winner!");

                                                    // Setting Dialog Message
                                                    alertDialog.setMessage(playerName + " The Winner!" + stakeInfo);

                                                    String strNegativeButton = "End Game";
                                                    String strPositiveButton;

                                                    // A wifi client (or an online opponent) waits for the other side to restart
                                                    if (!dbc.getWifiMode().get("networkEndName").toString().equals("server") && (!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0") || !opponentId.equals("0"))) {
                                                        strPositiveButton = "Wait To Play Again";
                                                    } else {
                                                        strPositiveButton = "Play Again";
                                                    }

                                                    // Play Again has three paths: an online computer
                                                    // game restarts through the challenge list, the wifi
                                                    // server re-creates the challenge and reopens its
                                                    // sent-challenge list, and any other case returns to
                                                    // the main screen.
                                                    alertDialog.setPositiveButton(strPositiveButton, new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {

                                                            // Online mode against the computer opponent clears
                                                            // this game's records before choosing a new
                                                            // challenge.
                                                            if (dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0") && opponentId.equals("0")) {
                                                                dbc.deleteAllFunDetailForOpponent(opponentId, strFunId, strActiveFunId);
                                                                dbc.deleteAllFunDetailForWifiOpponent(true);

                                                                try {

                                                                    Intent in = new Intent(getActivity(), ChallengeListActivity.class);
                                                                    in.putExtra("funId", strFunId);
                                                                    in.putExtra("funName", strFunName);
                                                                    in.putExtra("startActivityForChallenge", "1");
                                                                    in.putExtra("userTypeId", "3");
                                                                    startActivity(in);

                                                                } catch (Exception ex) {
                                                                }

                                                            } else if (dbc.getWifiMode().get("networkEndName").toString().equals("server")) {

                                                                // The server side switches back to the real user
                                                                // identity before re-creating the challenge.
                                                                strCurrentUserId = userList.get("realUserId");
                                                                strCurrentUserName = userList.get("userName");

                                                                HashMap<String, String> queryValues;

                                                                // Recreates the challenge to the same opponent with
                                                                // no stake, then marks it accepted for the same fun.
                                                                queryValues = new HashMap<>();
                                                queryValues.put("opponentId", opponentId);
                                                queryValues.put("opponentName", opponentName);
                                                queryValues.put("profileImageUrl", "");
                                                queryValues.put("userId", strCurrentUserId);
                                                queryValues.put("funId", strFunId);
                                                queryValues.put("stakeOption", String.valueOf("0"));
                                                queryValues.put("createdAt", gF.getCurrentDate());
                                                queryValues.put("activeFunId", "**********");
                                                dbc.addChallengeRequestSent(queryValues);

                                                dbc.setChallengeRequestSentAccepted(opponentId, strFunId, "**********");

                                                // Opens the sent-challenge list in play-again mode
                                                // for the same game.
                                                Intent intent = new Intent(getActivity(), ChallengeRequestSentListActivity.class);
                                                intent.putExtra("funId", strFunId);
                                                intent.putExtra("funName", strFunName);
                                                intent.putExtra("funModeId", "1");
                                                intent.putExtra("playAgain", "1");
                                                // NEW_TASK with CLEAR_TASK replaces the whole task,
                                                // so this fragment's activity does not stay
                                                // underneath.
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(intent);
                                                            } else {



                                                                // Wifi clients and online opponents go back to the
                                                                // games screen.
                                                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                                                intent.putExtra("openFragment", "0");
                                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                getActivity().startActivity(intent);


                                                            }
                                                        }
                                                    });
                                                    // End Game uses type "2" in wifi mode and "0"
                                                    // online; with "0" endFun records no quit and
                                                    // sendEndFun sends an empty type name.
                                                    alertDialog.setNegativeButton(strNegativeButton, new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {

                                                            String endFunTypeId;

                                                            // Wifi mode ends the session for both devices
                                                            // through an "endGame" message.
                                                            if (!dbc.getWifiMode().get("wifiModePlayerId").toString().equals("0")) {
                                                                endFunTypeId = "2";
                                                            } else {
                                                                endFunTypeId = "0";
                                                            }

                                                            endFun(strFunId, endFunTypeId);
                                                        }
                                                    });

                                                    // The dialog must be answered with one of its two
                                                    // buttons.
                                                    alertDialog.setCancelable(false);
                                                    alertDialog.show();

                                                    // Feedback is given only against the computer
                                                    // opponent: sound "9" when the current user won and
                                                    // "10" otherwise, using the same notificationAction
                                                    // codes as sendPlay.
                                                    if (opponentId.equals("0")) {

                                                        if (gF.notificationAction(strCurrentUserId) == null) {
                                                            if (playerId.equals(strCurrentUserId)) {
                                                                gF.soundNotification(getActivity(), "9");
                                                            } else {
                                                                gF.soundNotification(getActivity(), "10");
                                                            }
                                                        } else if (gF.notificationAction(strCurrentUserId).equals("0")) {
                                                            if (playerId.equals(strCurrentUserId)) {
                                                                gF.soundNotification(getActivity(), "9");
                                                            } else {
                                                                gF.soundNotification(getActivity(), "10");
                                                            }
                                                        } else if (gF.notificationAction(strCurrentUserId).equals("1")) {
                                                            gF.vibrate("1", getActivity());
                                                        } else if (gF.notificationAction(strCurrentUserId).equals("2")) {
                                                            if (playerId.equals(strCurrentUserId)) {
                                                                gF.soundNotification(getActivity(), "9");
                                                            } else {
                                                                gF.soundNotification(getActivity(), "10");
                                                            }
                                                            gF.vibrate("1", getActivity());
                                                        } else if (gF.notificationAction(strCurrentUserId).equals("3")) {

                                                        }

                                                    }

                                                    // Set after the dialog is shown so later winner
                                                    // broadcasts are skipped.
                                                    isWinnerDisplayed = true;
                                                }
                                            }

                                        }

                                    } else if (contentType.equals("fragmentNotification")) {

                                        // Marks the bar item whose hidden id matches the
                                        // broadcast's fragmentId. getChildAt counts from the first
                                        // visible child, so positions match list indexes while the
                                        // grid starts at item 0, as it does with its two or three
                                        // items.
                                        int r = gridView.getLastVisiblePosition();

                                        // The loop includes the last visible position itself.
                                        for (int q = 0; q <= r; q++) {
                                            View v = gridView.getChildAt(q);
                                            String funId = ((TextView) v.findViewById(R.id.bar_id)).getText().toString();
                                            String funName = ((TextView) v.findViewById(R.id.bar_name)).getText().toString();

                                            ImageView view1 = (ImageView) v.findViewById(R.id.bar_counter_iv);
                                            ImageView view2 = (ImageView) v.findViewById(R.id.bar_image);

                                            String fragmentId = bundle.getString("fragmentId");
                                            String fragmentName = bundle.getString("fragmentName");

                                            // Only the matching entry's badge flag is set before
                                            // the adapter redraws.
                                            if (funId.trim().toString().equals(fragmentId)) {
                                                barListContent.get(q).setFragmentUpdate("1");
                                                barListAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    } else if (contentType.equals("chatMessage")) {

                                        String from = bundle.getString("from");
                                        String message = bundle.getString("body");

                                        // A chat message from the opponent switches menu item 0 to
                                        // the unread icon; menu is null until onCreateOptionsMenu
                                        // runs.
                                        if (opponentId.trim().toString().equals(from)) {
                                            menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.icon_chat_notification_menu_item_black));
                                        }

                                    } else if (contentType.equals("chatMessageNotification")) {

                                        String from = bundle.getString("from");
                                        String message = bundle.getString("body");

                                        if (opponentId.trim().toString().equals(from)) {
                                        }

                                    } else if (contentType.equals("restartServiceNotification")) {

                                        // Rebinds MessageService and re-registers this receiver
                                        // after a service restart, whatever the current wifi mode
                                        // is.
                                        String message = bundle.getString("serviceName");
                                        if (mBound) {
                                            getActivity().unbindService(mConnection);
                                            mBound = false;
                                        }
                                        // Unregistering and registering again keeps exactly one
                                        // registration of this receiver.
                                        getActivity().unregisterReceiver(receiver);

                                        Intent intent = new Intent(getActivity(), MessageService.class);
                                        // The new binding is reported back through mConnection.
                                        getActivity().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
                                        getActivity().registerReceiver(receiver, new IntentFilter("tech.valritra"), GeneralFunctions.INTENT_PERMISSION, null);

                                    }
                                }
                            }
                        } catch (Exception ex) {

                        }
                    }
                });
            } catch (Exception ex) {

            }
        }
    };


    /**
     * Forces snake 1 to the given heading by setting that flag and clearing the other three; any
     * other text leaves the flags as they are.
     */
    class PositionChangeRunnable implements Runnable {
        String direction;

        public PositionChangeRunnable(String direction) {
            this.direction = direction;
        }

        @Override
        public void run() {


            // Unlike the fling and path logic, this allows a direct reversal.
            if (direction.equals("up")) {
                upDirection_1 = true;
                downDirection_1 = false;
                rightDirection_1 = false;
                leftDirection_1 = false;
            } else if (direction.equals("down")) {
                downDirection_1 = true;
                upDirection_1 = false;
                rightDirection_1 = false;
                leftDirection_1 = false;
            } else if (direction.equals("left")) {
                leftDirection_1 = true;
                downDirection_1 = false;
                upDirection_1 = false;
                rightDirection_1 = false;
            } else if (direction.equals("right")) {
                rightDirection_1 = true;
                downDirection_1 = false;
                upDirection_1 = false;
                leftDirection_1 = false;
            }


            // Drops any further pending posts of this same instance from positionChangeHandler.
            positionChangeHandler.removeCallbacks(this);

        }
    }

    /**
     * Ends the game locally. A quit (type "1") is recorded with result "2", other players are told
     * unless the opponent is the computer, this game's records are deleted and the app returns to
     * a fresh games screen.
     */
    public void endFun(String funId, String endFunTypeId) {

        // The record spans the game's start time to now.
        if (endFunTypeId.equals("1")) {
            gF.addFunRecord(dbc.getFuns(strFunId, strActiveFunId).get("startedAt"), gF.getCurrentDate(), opponentId, opponentName, "2", strFunId);
        }

        // The computer opponent needs no end message.
        if (!opponentId.equals("0")) {
            sendEndFun(funId, endFunTypeId);
        }

        //Delete All OneUp Wifi Records

        dbc.deleteAllFunDetailForOpponent(opponentId, funId, strActiveFunId);
        // Deletion happens after sendEndFun has read the player rows and sent the messages.
        dbc.deleteAllFunDetailForWifiOpponent(true);
        dbc.insertCurrentFragment("1", "gamesFragment");


        // Opened on the games screen; CLEAR_TASK with NEW_TASK discards the current task,
        // including this fragment's activity.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("openFragment", "0");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        // Removes the bar notification kept for this game id.
        dbc.deleteFragmentNotification(funId);



    }

    /**
     * Tracks the bound MessageService. On connect it stores the service, sets mBound and sends the
     * online message that onResume could not send while binding was pending.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {


            // The cast succeeds when the service runs in this process and returns its local binder
            // class.
            MessageService.cLocalBinder mLocalBinder = (MessageService.cLocalBinder) service;

            mService = mLocalBinder.getService();

            mBound = true;
            // Uses the same presence content that onResume builds, marked "online".
            mService.setSendToServer(gF.messageContent(strCurrentUserId, strCurrentUserName, userList.get("profileImageUrl"), " ", "online", " ", " ", "1"));
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Only the flag is reset; the mService reference is kept.
            mBound = false;
        }
    };

    /**
     * Tracks the bound WifiService for wifi mode; only wBound changes on disconnect, and wService
     * keeps its reference.
     */
    private ServiceConnection wConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {


            // The binder is cast to WifiService's local binder to reach the service instance
            // directly.
            WifiService.wLocalBinder wLocalBinder = (WifiService.wLocalBinder) service;

            wService = wLocalBinder.getService();

            wBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            wBound = false;
        }
    };

}
