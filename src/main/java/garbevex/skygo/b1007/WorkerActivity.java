/*
 * Fetches the workers near the user's stored location and shows them in a ListView, where tapping
 * a row opens WorkerDetailActivity. Each onResume passes the location and HD_NO in map, together
 * with handler, to YYHUtil.downLoadAllString1. MyHandler parses a message 1 reply into Worker
 * objects kept in the shared UserData.vWorkerList, then WorkerListView copies that list into a
 * fresh adapter. A -1 message opens Err_Connection at most once per instance. Row positions index
 * UserData.vWorkerList directly, so the adapter list and that list must keep the same order and
 * size. Both back press and the title view return to MainActivity.
 */
package garbevex.skygo.b1007;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.State;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import garbevex.data.UserData;
import garbevex.dto.Worker;
import garbevex.qiaoe.b1067.R;
import garbevex.util.Indicator;
import garbevex.util.YYHUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class WorkerActivity extends Activity {
    private WorkerActivity context;
    private Indicator indicator;
    private double lat;
    private double lng;
    /**
     * Scratch value holding the normalized distance of the row that WorkerListView is currently
     * copying.
     */
    private String workerDis;

    private String url8070 = "http://203.0.113.10:8081/DriverWebServer/Customer/New_WorkerList.jsp";

    /**
     * Request parameters reused across resumes; the keys sX, sY and sHdNo are overwritten on every
     * onResume.
     */
    private Map<String, String> map = new HashMap<String, String>();

    /**
     * Cleared on the first -1 message, so repeated failures open Err_Connection only once while
     * this instance lives.
     */
    private boolean hFirst = true;

    private int NETWORK_WIFI = 1;
    private int NETWORK_MOBILE = 2;
    private int NETWORK_NOT_AVAILABLE = 0;
    int netstate = 0;

    /**
     * Created during field initialization on the thread that builds the activity, so MyHandler
     * runs on that thread's Looper and can update views directly.
     */
    Handler handler = new Handler(new MyHandler());
    private WorkerListViewAdpter listViewAdpter;
    private ArrayList<Worker> worker;
    private ListView workerListV;

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
     */
    static class WorkerHolder {
        ImageView workerImg;
        TextView workerName;
        TextView workerLocation;
        TextView workerExperience;
        TextView workerSum;
        TextView workerCun;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.worker_activity);
        context = this;
        indicator = new Indicator(this);
        // The location is read only once here, so every later onResume request sends the
        // coordinates from creation time.
        lat = UserData.getInstance().MYLOCATION_X;
        lng = UserData.getInstance().MYLOCATION_Y;

        findViewById(R.id.reser_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WorkerActivity.this, MainActivity.class);
                startActivity(intent);
                WorkerActivity.this.finish();
            }
        });
    }

    /**
     * super.onBackPressed already finishes this activity; MainActivity is then started explicitly,
     * the same as the title click does.
     */
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coordinates become strings by concatenation, for example 37.5 becomes "37.5".
        map.put("sX", lat + "");
        map.put("sY", lng + "");
        map.put("sHdNo", UserData.getInstance().HD_NO);

        try {
            // MyHandler hides the indicator for every message it gets. If starting the download
            // throws, the indicator is hidden here instead and -1 is posted so the error path
            // still runs.
            indicator.show();
            YYHUtil.downLoadAllString1(handler, map, url8070);


        } catch (Exception e) {
            indicator.hide();
            handler.sendEmptyMessage(-1);
        }
    }

    /**
     * Rebuilds the list from scratch on each call: a new ArrayList of Worker copies from
     * UserData.vWorkerList, and a new adapter set on the ListView. An exception while copying,
     * such as an empty distance failing subSequence(0, 1), skips setAdapter and shows a toast,
     * leaving the previous adapter, or none, in place.
     */
    private void WorkerListView() {
        workerListV = (ListView) findViewById(R.id.workerList);
        worker = new ArrayList<Worker>();
        try {
            for (int i = 0, size = UserData.getInstance().vWorkerList.size(); i < size; i++) {
                // A distance starting with "." gets a leading zero, for example ".42" becomes
                // "0.42"; other values are copied as they are.
                if (UserData.getInstance().vWorkerList.get(i).getWorkerDis().subSequence(0, 1).equals(".")) {
                    workerDis = "0" + UserData.getInstance().vWorkerList.get(i).getWorkerDis();
                } else {
                    workerDis = UserData.getInstance().vWorkerList.get(i).getWorkerDis();
                }
                // The copy uses the ten-argument constructor with the normalized distance in third
                // place, keeping the order of UserData.vWorkerList.
                worker.add(new Worker(
                        UserData.getInstance().vWorkerList.get(i).getWorkerImg(),
                        UserData.getInstance().vWorkerList.get(i).getWorkerName(),
                        workerDis,
                        UserData.getInstance().vWorkerList.get(i).getWorkerExperience(),
                        UserData.getInstance().vWorkerList.get(i).getWorkerSum(),
                        UserData.getInstance().vWorkerList.get(i).getWorkerCun(),
                        UserData.getInstance().vWorkerList.get(i).getWorkerX(),
                        UserData.getInstance().vWorkerList.get(i).getWorkerY(),
                        UserData.getInstance().vWorkerList.get(i).getWorkerSabun(),
                        UserData.getInstance().vWorkerList.get(i).getWorkerGB()));
            }
            listViewAdpter = new WorkerListViewAdpter(worker);
            workerListV.setAdapter(listViewAdpter);
            workerListV.setDivider(new ColorDrawable(Color.GRAY));
            workerListV.setDividerHeight(2);
        }catch(Exception e){
            Toast.makeText(this, "주변기사가 없어요", Toast.LENGTH_SHORT).show();
        }
    }

    class WorkerListViewAdpter extends BaseAdapter {
        private ArrayList<Worker> workerList;

        public WorkerListViewAdpter(ArrayList<Worker> WorkerObject) {
            workerList = WorkerObject;
        }

        @Override
        public int getCount() {
            return workerList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the worker's name string rather than the Worker object.
            return (workerList.get(position).getWorkerName());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            WorkerHolder holder;
            // A view is inflated only when no recycled one is offered. Passing the parent with
            // false gives the row layout params without attaching it.
            if (convertView == null) {
                // Convert XML to View
                LayoutInflater inflater = LayoutInflater.from(WorkerActivity.this);
                convertView = inflater.inflate(R.layout.workerlistcustom, parent, false);
                holder = new WorkerHolder();
                holder.workerImg = (ImageView) convertView.findViewById(R.id.workerImg);
                holder.workerName = (TextView) convertView.findViewById(R.id.workerName);
                holder.workerLocation = (TextView) convertView.findViewById(R.id.workerLocation);
                holder.workerExperience = (TextView) convertView.findViewById(R.id.workerExperience);
                holder.workerSum = (TextView) convertView.findViewById(R.id.workerSum);
                holder.workerCun = (TextView) convertView.findViewById(R.id.workerCun);
                convertView.setTag(holder);

            } else {
                holder = (WorkerHolder) convertView.getTag();
            }
            String workerImg = workerList.get(position).getWorkerImg();
            String workerName = workerList.get(position).getWorkerName();
            String workerLocation = workerList.get(position).getWorkerLocation();
            // The experience view is filled from getWorkerGB with the suffix 年, and the km figure
            // comes from getWorkerLocation.
            String workerExperience = workerList.get(position).getWorkerGB();
            String workerSum = workerList.get(position).getWorkerSum();
            String workerCun = workerList.get(position).getWorkerCun();

            YYHUtil.loadImage(workerImg, holder.workerImg, null);
            holder.workerName.setText(workerName);
            holder.workerLocation.setText(workerLocation + "km");
            holder.workerExperience.setText(workerExperience + "年");
            holder.workerSum.setText(workerSum + "次");
            holder.workerCun.setText(workerCun);
            // A new listener replaces the old one on every bind, so a recycled row always opens
            // the position it currently shows.
            convertView.findViewById(R.id.wklI).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked again on each tap. When offline, Err_Connection
                    // opens with page "list" while this activity stays open.
                    netstate = getOnlineType();
                    if (netstate == NETWORK_NOT_AVAILABLE) {
                        Intent intent = new Intent(WorkerActivity.this, Err_Connection.class);
                        intent.putExtra("page", "list");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(WorkerActivity.this, WorkerDetailActivity.class);
                        intent.putExtra("siji", "");
                        intent.putExtra("pageinfo", "woker_list");
                        // The raw distance from UserData.vWorkerList, not the zero-prefixed copy,
                        // is sent as "juli". The position, page 0 and sabun are stored in UserData
                        // before WorkerDetailActivity starts.
                        intent.putExtra("juli", UserData.getInstance().vWorkerList.get(position).getWorkerDis());
                        UserData.getInstance().WorkerConf = position;
                        UserData.getInstance().WorkerPage = 0;
                        UserData.getInstance().WKSABUN = UserData.getInstance().vWorkerList.get(position).getWorkerSabun();
                        startActivity(intent);
                    }
                }
            });
            return convertView;

        }
    }

    class MyHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(android.os.Message msg) {

            // A message 1 must carry the reply as a String in obj.
            if (msg.what == 1) {
                // The reply bytes go to YYHUtil with 3 as the last argument. The first resulting
                // element is parsed as the record count nCnt, and a non-numeric value throws
                // NumberFormatException from here.
                String[] resultString = YYHUtil.byteArreyToStringArray(((String) msg.obj).getBytes(), 0, ((String) msg.obj).getBytes().length, (byte) 3);
                int nCnt = Integer.parseInt(resultString[0]);
                // The rows sTmp come from stringArrayToDoubleStringArray with arguments 2 and 10.
                // Each row is read at columns 0 to 9, so nCnt must not exceed the number of rows.
                String[][] sTmp = YYHUtil.stringArrayToDoubleStringArray(resultString, 2, 10);
                // The list is cleared first so it holds only this reply's workers. With nCnt 0, it
                // stays empty and the ListView shows no rows.
                UserData.getInstance().vWorkerList.clear();
                for (int i = 0; i < nCnt; i++) {
                    Worker worker = new Worker();
                    // When column 0 is "y", the image path uses the sixth character of the sabun
                    // as its folder. For example, sabun "AB12345" gives folder "4" and file
                    // "AB12345_S.JPG". Such a sabun needs at least six characters.
                    if (sTmp[i][0].equals("y")) {
                        String sUrl = "http://www.driverapp.example/img/" + sTmp[i][1].substring(5, 6) + "/" + sTmp[i][1]
                                + "_S.JPG";
                        worker.setWorkerImg(sUrl);
                    } else {
                        String sUrl = "http://www.driverapp.example/img/no-image.PNG";
                        worker.setWorkerImg(sUrl);
                    }
                    // Columns 1 to 9 hold, in order: sabun, name, sum, score, cun, X, Y, distance
                    // and GB.
                    worker.setWorkerSabun(sTmp[i][1]);
                    worker.setWorkerName(sTmp[i][2]);
                    worker.setWorkerSum(sTmp[i][3]);
                    worker.setWorkerScore(sTmp[i][4]);
                    worker.setWorkerCun(sTmp[i][5]);
                    worker.setWorkerX(sTmp[i][6]);
                    worker.setWorkerY(sTmp[i][7]);
                    worker.setWorkerDis(sTmp[i][8]);
                    Log.e("거리", worker.getWorkerDis());
                    worker.setWorkerGB(sTmp[i][9]);
                    UserData.getInstance().vWorkerList.add(worker);
                }
                // Runs only after vWorkerList is fully refilled, so the copy sees the whole reply.
                WorkerListView();
                // the adapter is missing when building the list failed
                if (listViewAdpter != null) {
                    listViewAdpter.notifyDataSetChanged();
                }
            } else if (msg.what == -1) {
                if (hFirst) {
                    hFirst = false;
                    Intent intent = new Intent(WorkerActivity.this, Err_Connection.class);
                    intent.putExtra("page", "list");
                    startActivity(intent);
                }
            }
            // Runs for every message code, including codes other than 1 and -1; returning true
            // marks the message as handled.
            indicator.hide();
            return true;
        }
    }

    /**
     * The same check as in WebActivity: Wi-Fi first, CONNECTING counts as online, and a null
     * NetworkInfo is caught and gives 0. A null for Wi-Fi also skips the mobile check.
     */
    private int getOnlineType() {
        // 네트워크 타입을 리턴한다.
        try {
            ConnectivityManager conMan = (ConnectivityManager) getApplication().getSystemService(Context.
                    CONNECTIVITY_SERVICE);
            State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            if (wifi == State.CONNECTED || wifi == State.CONNECTING)
                return NETWORK_WIFI;
            State mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
            if (mobile == State.CONNECTED || mobile == State.CONNECTING)
                return NETWORK_MOBILE;
        } catch (NullPointerException e) {
            Log.e("net", NETWORK_NOT_AVAILABLE + "");
            return NETWORK_NOT_AVAILABLE;
        }
        Log.e("net", NETWORK_NOT_AVAILABLE + "");
        return NETWORK_NOT_AVAILABLE;
    }
}
