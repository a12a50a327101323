/*
 * Score-duel panel: a bar splits a total score between our side and the other, a countdown shows
 * the time left, and at the end win, lose or draw icons are set. processPkProgress saves the
 * scores in curProgress and sum, and show starts the timer with this view as listener. OnTick
 * writes the remaining time, OnFinish judges the result from the saved scores, and hide resets
 * everything.
 */
package com.vellevik.xiaomai.myviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.utils.MyCountDownTimer;
import com.vellevik.xiaomai.utils.TimeUtil;

public class PkView extends FrameLayout implements MyCountDownTimer.Listener {
    private final static String TAG = "PkView";
    @BindView(R.id.pk_progress)
    ProgressBar mPkProgress;
    @BindView(R.id.pk_one)
    TextView pkone;
    @BindView(R.id.pk_two)
    TextView pktwo;

    @BindView(R.id.pk_time)
    TextView  pk_time; //pk时间
    @BindView(R.id.pk_result_one)
    ImageView pk_result_one;
    @BindView(R.id.pk_result_two)
    ImageView pk_result_two;


    MyCountDownTimer timer;
    public PkView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.view_pkview,this);
        ButterKnife.bind(this,v);
    }

    /**
     * Our score and the two-side total from the last processPkProgress call, kept for judging at
     * countdown end.
     */
    private int curProgress;
    private int sum;

    /**
     * max is the total of both sides' scores; the other side shows max - ourScore. For example,
     * ourScore=30 and max=100 shows 我方30 and 70对方, with the bar at 30%.
     */
    public void processPkProgress(int ourScore,int max){
        curProgress = ourScore;
        sum = max;
        // Both fields are saved before this return, so a 0/0 update still reaches the result,
        // where 0 equals 0 - 0 and gives the draw icons.
        if (ourScore==0&&max==0)
            return;
        mPkProgress.setMax(max);
        mPkProgress.setProgress(ourScore);

        pkone.setText(String.format("我方%d",ourScore));
        pktwo.setText(String.format("%d对方",max-ourScore));
    }

    private void processPkResult(){
        Log.e(TAG, "processPkResult: ");
        pk_time.setText("0:00");
        // The other side's score is sum - curProgress. With 30 of 100, 30 < 70, so side two gets
        // the win icon.
        if (curProgress>sum-curProgress){
            pk_result_one.setBackgroundResource(R.mipmap.ico_win);
            pk_result_two.setBackgroundResource(R.mipmap.ico_lose);
        }else  if (curProgress<sum-curProgress){
            pk_result_two.setBackgroundResource(R.mipmap.ico_win);
            pk_result_one.setBackgroundResource(R.mipmap.ico_lose);
        }else {
            pk_result_two.setBackgroundResource(R.mipmap.bw8);
            pk_result_one.setBackgroundResource(R.mipmap.bw8);
        }
    }

    public void show(long seconds){
        // A countdown starts only when the view becomes visible. Calling show again while visible
        // keeps the running timer and ignores seconds.
        if (getVisibility()!=VISIBLE){
            setVisibility(VISIBLE);
            // Cancels any leftover timer so an old countdown stops before the new one starts.
            stopTimer();
            timer = new MyCountDownTimer(seconds);
            timer._start(this);
        }
    }

    public void hide(){
        setVisibility(GONE);
        // Back to an even 50-of-100 bar with zero scores, and resource 0 removes the result icons.
        mPkProgress.setMax(100);
        mPkProgress.setProgress(50);
        pkone.setText(String.format("我方%d",0));
        pktwo.setText(String.format("%d对方",0));
        pk_result_two.setBackgroundResource(0);
        pk_result_one.setBackgroundResource(0);
        stopTimer();
        // Zeroing the saved scores keeps an old match from deciding the next result.
        curProgress = 0;
        sum = 0;
    }

    @Override
    public void OnTick(long seconds) {
        Log.e(TAG, "OnTick: "+seconds);
        pk_time.setText(TimeUtil.secondToTime(seconds));
    }

    public  void stopTimer(){
        if (timer!=null){
            Log.e(TAG, "stopTimer()");
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void OnFinish() {
        processPkResult();
        // Drops the finished timer, so a later stopTimer or show finds nothing to cancel.
        stopTimer();
    }

    @Override
    public void OnBegin() {

    }
}
