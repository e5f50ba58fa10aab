/*
 * Holds an article's hot and latest comments and flattens them into one display list with heading
 * rows.
 */
package com.app.wantoutiao.bean.comment;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章评论列表：热门评论和最新评论
 */
public class CommentList1 {

    private List<NormalComment> hotCmtList;
    private List<NormalComment> normalCmtList;

    public List<NormalComment> getHotCmtList() {
        return hotCmtList;
    }

    public List<NormalComment> getNormalCmtList() {
        return normalCmtList;
    }

    /**
     * 第一页用的完整列表：热门标题行 + 热门评论 + 最新标题行 + 最新评论。
     * 没有的部分连同它的标题行一起省略。
     */
    public List<NormalComment> getAllCommentList() {
        // A new list is built on every call, so changing it does not touch hotCmtList or
        // normalCmtList. A null list and an empty list are handled alike: the section and its
        // heading are left out. Example: 2 hot and 0 latest give 3 rows: the heading plus 2
        // comments.
        List<NormalComment> all = new ArrayList<NormalComment>();
        if (hotCmtList != null && hotCmtList.size() > 0) {
            all.add(titleRow("热门评论"));
            all.addAll(hotCmtList);
        }
        if (normalCmtList != null && normalCmtList.size() > 0) {
            all.add(titleRow("最新评论"));
            all.addAll(normalCmtList);
        }
        return all;
    }

    /**
     * A heading row is a NormalComment whose only set field is commentTitle; all other fields stay
     * null.
     */
    private static NormalComment titleRow(String title) {
        NormalComment row = new NormalComment();
        row.setCommentTitle(title);
        return row;
    }
}
