/*
 * Expandable list adapter over a flat list of TaskBean, in which each group row is either a task
 * or a section header depending on showType. getGroupType keeps header and task row views apart
 * when they are recycled. Task groups and child rows both go through bindButton, which stores the
 * task's action and a child under two view tags and attaches the one shared click listener. That
 * listener reads from the tags what to do. A group row passes its task's first child, or null when
 * the task has none.
 */
package com.app.wantoutiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.app.wantoutiao.R;
import com.app.wantoutiao.bean.infor.ChildTaskBean;
import com.app.wantoutiao.bean.infor.TaskBean;

import java.util.List;

/**
 * 任务中心列表。
 * 组是任务（showType 0），或TaskListCallback插入的分组标题（1 新手任务，2 日常任务）；
 * 子项是任务下的链接。组和子项各有一个按钮 R.id.tv_button，
 * tag_first 放任务的动作（is_yaoqing / is_shoutu / is_read / is_link），
 * tag_secong 放子项（链接类任务从它取标题和地址），点击交给 TaskActivity。
 */
public class TaskAdapter extends BaseExpandableListAdapter {
    private static final int TYPE_TASK = 0;
    private static final int TYPE_HEAD = 1;

    /**
     * The caller's list is used as it is, so later changes to it need notifyDataSetChanged.
     */
    private final List<TaskBean> tasks;
    private final LayoutInflater inflater;
    private final View.OnClickListener clickListener;

    public TaskAdapter(Context context, List<TaskBean> tasks, View.OnClickListener clickListener) {
        this.tasks = tasks;
        this.inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
    }

    @Override
    public int getGroupCount() {
        return tasks.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ChildTaskBean> children = tasks.get(groupPosition).getChildList();
        // A null child list counts as 0, so getGroupView only asks for a child when one exists.
        return children == null ? 0 : children.size();
    }

    @Override
    public TaskBean getGroup(int groupPosition) {
        return tasks.get(groupPosition);
    }

    @Override
    public ChildTaskBean getChild(int groupPosition, int childPosition) {
        return tasks.get(groupPosition).getChildList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getGroupTypeCount() {
        // Matches the two group kinds, TYPE_TASK and TYPE_HEAD.
        return 2;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Any showType other than 0 is treated as a header.
        return tasks.get(groupPosition).getShowType() == 0 ? TYPE_TASK : TYPE_HEAD;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TaskBean task = tasks.get(groupPosition);
        if (getGroupType(groupPosition) == TYPE_HEAD) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_task_head, parent, false);
            }
            TextView title = (TextView) convertView.findViewById(R.id.task_head_title);
            // showType 1 gets the new-user title. Every other non-zero value gets the daily title.
            title.setText(task.getShowType() == 1 ? R.string.adapter_task_new_title : R.string.adapter_task_daily_title);
            return convertView;
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_task_group, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.task_group_title);
        TextView desc = (TextView) convertView.findViewById(R.id.task_group_desc);
        TextView gold = (TextView) convertView.findViewById(R.id.task_group_gold);
        TextView button = (TextView) convertView.findViewById(R.id.tv_button);
        title.setText(task.getTitle());
        desc.setText(task.getDesc());
        // Inserts the task's gold value into the string resource's format.
        gold.setText(gold.getContext().getString(R.string.adapter_task_gold, task.getGold()));
        button.setText(task.getBtnText());
        // 已完成的任务按钮置灰，不再响应点击
        button.setEnabled(!task.getIsFinished());
        // 没有子任务时 tag_secong 为空，链接任务会提示链接失效
        ChildTaskBean first = getChildrenCount(groupPosition) > 0 ? getChild(groupPosition, 0) : null;
        bindButton(button, task, first);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_task_child, parent, false);
        }
        ChildTaskBean child = getChild(groupPosition, childPosition);
        TextView title = (TextView) convertView.findViewById(R.id.task_child_title);
        TextView button = (TextView) convertView.findViewById(R.id.tv_button);
        title.setText(child.getChildTitle());
        // A child row binds its parent task's action together with this child, so the listener
        // knows which link was tapped.
        bindButton(button, tasks.get(groupPosition), child);
        return convertView;
    }

    private void bindButton(TextView button, TaskBean task, ChildTaskBean child) {
        // Keying the tags by resource id keeps the two values apart on the same button.
        button.setTag(R.id.tag_first, task.getAction());
        button.setTag(R.id.tag_secong, child);
        // The same listener instance serves every button, both group and child.
        button.setOnClickListener(clickListener);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected, so only their buttons react to taps.
        return false;
    }
}
