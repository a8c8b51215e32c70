/*
 * Shows a coach's seven-day schedule and lets the coach open a course time slot on one chosen day.
 * initData fills the list through TimeSchedulePresenter.loadTimeSchedule(0), which calls back
 * showSevenDayTrainers; with select 0 that selects the first day and resets the start and end
 * views. A selected day is kept in selectedModel and unlocks the four time controls, which open an
 * HH:mm picker whose result onTimeSelected writes into the start or end view according to
 * pickerType. The open button joins the day's date with both times, checks that the end is after
 * the start and sends them through openCourseTime, whose success calls refresh to reload the list
 * with select 3.
 */
package com.zenmero.leque.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmero.leque.R;
import com.zenmero.leque.base.BaseActivity;
import com.zenmero.leque.base.BasePresenter;
import com.zenmero.leque.common.libraly.utils.date.DateUtils;
import com.zenmero.leque.common.util.ToastUtil;
import com.zenmero.leque.common.views.baseadapter.BaseRecyclerAdapter;
import com.zenmero.leque.common.views.pickerview.TimePickerDialog;
import com.zenmero.leque.common.views.pickerview.listener.OnTimeSelectedListener;
import com.zenmero.leque.common.views.pickerview.data.Type;
import com.zenmero.leque.mine.adapter.TrainerTimeAdapter;
import com.zenmero.leque.mine.callback.SevenDayTrainerListener;
import com.zenmero.leque.mine.model.response.SevenDayTrainerModel;
import com.zenmero.leque.mine.presenter.TimeSchedulePresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MineTeachTimeActivity extends BaseActivity implements OnTimeSelectedListener,SevenDayTrainerListener {
    private ImageView closeButton; //关闭按钮
    private TextView titleView;
    private RecyclerView recyclerView; //主recyclerView
    private TextView openButton; //开课按钮
    private TextView startLabelView;
    private TextView endLabelView;
    private TextView dayView;
    private TextView startTimeView;
    private TextView endTimeView;
    /**
     * Only one picker is held at a time; showTimePicker dismisses and drops the previous one
     * before building the next.
     */
    private TimePickerDialog timePickerDialog;
    private TrainerTimeAdapter adapter;
    /**
     * Empty list handed to the adapter in initData; later rows arrive through setNewData with the
     * presenter's list, not through this field.
     */
    private List<SevenDayTrainerModel> trainerList = null;
    /**
     * Picker targets stored in pickerType: TAG_START makes onTimeSelected fill startTimeView and
     * TAG_END fills endTimeView.
     */
    public static int TAG_START = 1;
    public static int TAG_END = 2;
    /**
     * Day last passed to showTrainerDetail; null until the first load or a tap, and while null the
     * open button only shows a toast. Its getDate() is the prefix of both strings sent to the
     * server.
     */
    private SevenDayTrainerModel selectedModel;
    /**
     * The default 0 matches neither tag, so onTimeSelected writes nothing until showTimePicker has
     * set a type.
     */
    private int pickerType = 0; //TAG_START为开始时间 TAG_END为结束时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_teach_time;
    }

    @Override
    public void parseExtras(Bundle bundle) {

    }

    /**
     * initData, onClick and refresh cast presenter to TimeSchedulePresenter, so this must keep
     * returning that type.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        closeButton = findViewById(R.id.toolbar_close);
        titleView = findViewById(R.id.toolbar_title);
        titleView.setText(R.string.mine_teach_time);
        closeButton.setVisibility(View.VISIBLE);
        recyclerView = findViewById(R.id.rv_home_trainer_seven_day);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        openButton = findViewById(R.id.tv_action_to_appoint_buy);
        // The start and end labels and time views get no listener here or in initListener;
        // showTrainerDetail attaches them once a day is known.
        startLabelView = findViewById(R.id.tv_person_trainer_fuc_two);
        endLabelView = findViewById(R.id.tv_person_trainer_fuc_three);
        dayView = findViewById(R.id.tv_action_to_appoint_day);
        startTimeView = findViewById(R.id.tv_action_to_appoint_time_start);
        endTimeView = findViewById(R.id.tv_action_to_appoint_time_end);
    }

    @Override
    public void initListener() {
        closeButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The adapter starts with an empty list; showSevenDayTrainers later replaces it through
        // setNewData.
        trainerList = new ArrayList<SevenDayTrainerModel>();
        adapter = new TrainerTimeAdapter(trainerList);
        // Inflated against the RecyclerView's parent for layout params but not attached (false),
        // because the adapter adds it as its header row.
        View header = LayoutInflater.from(this).inflate(R.layout.layout_mine_teach_time_header, (ViewGroup) recyclerView.getParent(), false);
        adapter.addHeaderView(header);
        adapter.openLoadAnimation(BaseRecyclerAdapter.SLIDEIN_BOTTOM);
        recyclerView.setAdapter(adapter);
        // A tap passes select 1, so the day changes while any start and end times already picked
        // stay in their views.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                SevenDayTrainerModel day = (SevenDayTrainerModel) adapter.getItem(position);
                if (day != null) {
                    showTrainerDetail(day, 1);
                    ToastUtil.show(getString(R.string.mine_teach_time_choice, day.getTitle()));
                }
            }
        });
        ((TimeSchedulePresenter) presenter).loadTimeSchedule(0);
    }

    public TimeSchedulePresenter newPresenter() {
        return new TimeSchedulePresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_close:
                finish();
                break;
            case R.id.tv_action_to_appoint_buy:
                if(selectedModel==null){
                    ToastUtil.show(R.string.mine_teach_time_init_no);
                }else{
                    // Each time view holds HH:mm from onTimeSelected and is appended to the day's
                    // date with ":00". For example, 09:30 gives "<date> 09:30:00". These exact
                    // strings are sent to the server.
                    String startStr = startTimeView.getText().toString().trim();
                    String endStr = endTimeView.getText().toString().trim();
                    StringBuffer startBuffer = new StringBuffer(selectedModel.getDate());
                    startBuffer.append(" ");
                    startBuffer.append(startStr);
                    startBuffer.append(":00");
                    StringBuffer endBuffer = new StringBuffer(selectedModel.getDate());
                    endBuffer.append(" ");
                    endBuffer.append(endStr);
                    endBuffer.append(":00");
                    // Both strings are parsed only for the order check; for example start 10:00
                    // and end 10:00 give equal values and show the tip instead of sending.
                    long startTime = DateUtils.parseDate(startBuffer.toString());
                    long endTime = DateUtils.parseDate(endBuffer.toString());
                    if(endTime<=startTime){
                        ToastUtil.show(R.string.mine_teach_time_to_open_tip);
                    }else{
                        ((TimeSchedulePresenter) presenter).openCourseTime(startBuffer.toString(),endBuffer.toString());
                    }
                }
                break;
            // The time view and its label open the same picker. Their click listeners are
            // attached only in showTrainerDetail, so no picker opens before a day is selected.
            case R.id.tv_action_to_appoint_time_end:
            case R.id.tv_person_trainer_fuc_three:
                showTimePicker(TAG_END);
                break;
            case R.id.tv_action_to_appoint_time_start:
            case R.id.tv_person_trainer_fuc_two:
                showTimePicker(TAG_START);
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onTimeSelected(TimePickerDialog dialog, long millseconds) {
        // The 24-hour HH pattern writes a picked 9:05 pm as 21:05, the form onClick later appends
        // to the day's date.
        SimpleDateFormat fm = new SimpleDateFormat("HH:mm");
        Date date = new Date(millseconds);
        if (pickerType == TAG_START) {
            startTimeView.setText(fm.format(date));
        } else if (pickerType == TAG_END) {
            endTimeView.setText(fm.format(date));
        }
    }

    private void showTimePicker(int type) {
        // Dismissing the earlier dialog first keeps a single picker on screen and lets the field
        // refer to the new one.
        if (timePickerDialog != null) {
            timePickerDialog.dismiss();
            timePickerDialog = null;
        }
        // Bounds are today's date at 05:59 and 22:10, and the picker starts at the current time;
        // onTimeSelected keeps only the hour and minute, so the date in these values never reaches
        // the request.
        long currentTime = System.currentTimeMillis();
        String time = DateUtils.formatDate(currentTime,new SimpleDateFormat("yyyy-MM-dd"));
        long minTime = DateUtils.parseDate(time+" 05:59:00");
        long maxTime = DateUtils.parseDate(time+" 22:10:00");
        timePickerDialog = new TimePickerDialog.TimePickerBuilder()
                .setType(Type.HOURS_MINS)
                .setOnTimeSelectedListener(this)
                .setCurrentTime(currentTime)
                .setMinTime(minTime)
                .setMaxTime(maxTime)
                .setCyclic(false)
                .build();
        // Set before show so that onTimeSelected writes to the time view this picker was opened
        // for.
        pickerType = type;
        timePickerDialog.show(getSupportFragmentManager(), "hour_minute");
    }

    @Override
    public void showSevenDayTrainers(List<SevenDayTrainerModel> list,int select) {
        // A null or empty list leaves the adapter rows, selectedModel and both time views
        // unchanged.
        if (list != null) {
            if (list != null && list.size() > 0) {
                adapter.setNewData(list);
                // Only select 0, the first load from initData, picks the first day and resets the
                // times; refresh passes 3, so after opening a course the chosen day and times stay
                // as they were.
                if(select == 0){
                    showTrainerDetail(list.get(0),select);
                }
            }
        }
    }

    @Override
    public void refresh() {
        ((TimeSchedulePresenter) presenter).loadTimeSchedule(3); //刷新数据
    }

    /**
     * Each call sets the same four listeners again, which only replaces them. select 0 puts the
     * placeholder strings back into both time views; any other value keeps what the coach picked,
     * while the title and selectedModel always follow the new day.
     */
    public void showTrainerDetail(SevenDayTrainerModel model,int select) {
        if (model != null) {
            startLabelView.setOnClickListener(this);
            startTimeView.setOnClickListener(this);
            endTimeView.setOnClickListener(this);
            endLabelView.setOnClickListener(this);
            selectedModel = model;
            dayView.setText(model.getTitle());
            if(select==0){
                startTimeView.setText(R.string.mine_teach_start_time);
                endTimeView.setText(R.string.mine_teach_end_time);
            }
        }
    }
}
