/*
 * Displays a shared whiteboard and collects local drawing input for it. Drawing items arrive
 * through the RtmWhiteBoardListener callbacks, registered with WhiteCallbackManager while the view
 * is attached, and are stored in groupMap by group id, then page id, then item id. onDraw paints
 * the items of the inherited groupId and currentPage in time order, multiplying the stored
 * fractional coordinates by the measured view size. Touch input is narrowed to one tracked finger
 * and passed to the static DrawLine, DrawStraightLine, DrawRect, DrawCircle and DrawText helpers.
 * Undo, clear and new-page requests go out through DrawRevoke, DrawClearall and DrawNewPage and
 * leave groupMap and the page fields unchanged; page navigation also requests a change through
 * DrawPageChange but updates recordMap locally. recordMap keeps the shown page and page count for
 * each group, and listener is told whenever the shown page or count changes.
 */
package com.fentavo.meeting.manager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.fentavo.meeting.R;
import com.fentavo.meeting.agara.bean.ControlBean;
import com.fentavo.meeting.agara.bean.DrawBean;
import com.fentavo.meeting.agara.bean.DrawCircleBean;
import com.fentavo.meeting.agara.bean.DrawClearAllBean;
import com.fentavo.meeting.agara.bean.DrawLineBean;
import com.fentavo.meeting.agara.bean.DrawNewPageBean;
import com.fentavo.meeting.agara.bean.DrawPageChangeBean;
import com.fentavo.meeting.agara.bean.DrawRectBean;
import com.fentavo.meeting.agara.bean.DrawRevokeBean;
import com.fentavo.meeting.agara.bean.DrawStraightLineBean;
import com.fentavo.meeting.agara.bean.DrawTextBean;
import com.fentavo.meeting.agara.bean.UpdateWhiteBoardBean;
import com.fentavo.meeting.agara.bean.WhiteBoardCommonBean;
import com.fentavo.meeting.agara.listener.RtmWhiteBoardListener;
import com.fentavo.meeting.agara.service.callback.WhiteCallbackManager;
import com.fentavo.meeting.manager.WhiteBoardBean;
import com.fentavo.meeting.manager.bean.WbAndPptPositonRecodeBean;
import com.fentavo.meeting.manager.view.draw.DrawCircle;
import com.fentavo.meeting.manager.view.draw.DrawClearall;
import com.fentavo.meeting.manager.view.draw.DrawLine;
import com.fentavo.meeting.manager.view.draw.DrawNewPage;
import com.fentavo.meeting.manager.view.draw.DrawPageChange;
import com.fentavo.meeting.manager.view.draw.DrawRect;
import com.fentavo.meeting.manager.view.draw.DrawRevoke;
import com.fentavo.meeting.manager.view.draw.DrawStraightLine;
import com.fentavo.meeting.manager.view.draw.DrawText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The view registers itself as the whiteboard callback target, so every drw_* method below is an
 * incoming event, while the public tool methods further down are called by the hosting screen.
 */
public class WhiteBoardView extends BaseView implements RtmWhiteBoardListener {

    // 所有有效的画笔数据
    /**
     * groupId, pageId, id
     */
    public Map<Integer, Map<Integer, Map<String, WhiteBoardBean>>> groupMap = new ConcurrentHashMap<>();

    /**
     * 这里保存了组id对应的每页和总页数
     */
    public Map<Integer, WbAndPptPositonRecodeBean> recordMap = new ConcurrentHashMap<>();

    // 测量宽高
    private float width = 0;
    /**
     * Measured size in pixels; stored points are fractions of this size, so a point x of 0.25 on a
     * 1000 px wide view is drawn at 250 px.
     */
    private float height = 0;

    /**
     * Tool name matched in onTouchEvent against "pencil", "straight", "rect", "circle" and "text";
     * any other non-empty value is consumed without drawing.
     */
    private String paintType = "pencil";
    /**
     * Colour string sent with local strokes; defaultPaintColor is the fallback used by setColor
     * when a received colour cannot be parsed.
     */
    private String paintColor = "#FF0D19";
    private String defaultPaintColor = "#000000";

    /**
     * Touch drawing runs only while this is true and paintType is non-empty; onCheckedChanged sets
     * both.
     */
    private boolean paintSelect = true;

    /**
     * Used as the initial stroke width of both paints and passed unchanged to the Draw* touch
     * helpers.
     */
    private int fontSize = 4;

    /**
     * Text placed by the text tool; its measured width and height at the current drawPaint size
     * are sent with the touch.
     */
    private String text = "";
    /**
     * Resting text size of drawPaint; drw_text restores it after fitting, so text measured in
     * onTouchEvent uses this size.
     */
    private int defaultTextSize = 40;

    /**
     * 当前激活组的页码记录
     */
    WbAndPptPositonRecodeBean currentActiveBean;

    /**
     * 保留之前非当前激活属性的group数据
     */
    WbAndPptPositonRecodeBean preActiveBean;

    /**
     * 画笔工具
     */
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 绘制白板
    private Paint drawPaint;

    public WhiteBoardView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // 初始化绘图相关
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        int mLineColor = getResources().getColor(R.color.gray_333333);
        mPaint.setColor(mLineColor);
        mPaint.setStrokeWidth(fontSize);
        mPaint.setPathEffect(new CornerPathEffect(1));

        // drawPaint renders every stored item; each draw method sets colour and stroke width per
        // item before drawing, so values from the previous item do not carry over.
        drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setDither(true);
        drawPaint.setAntiAlias(true);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        drawPaint.setStrokeWidth(fontSize);
        drawPaint.setPathEffect(new CornerPathEffect(1));
        drawPaint.setTextSize(defaultTextSize);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Callbacks reach this view only between attach and detach, since registration is paired
        // with the window lifecycle.
        WhiteCallbackManager.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        WhiteCallbackManager.getInstance().unRegister(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These values are also handed to the touch helpers, so points sent out are scaled against
        // the same size used for drawing.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    /**
     * 获取指定组和页的数据集合，不存在时新建
     */
    public synchronized Map<String, WhiteBoardBean> getCurrentPageMap(int groupId, int currentPage) {
        if (groupMap.get(groupId) != null) {
            if (groupMap.get(groupId).get(currentPage) == null) {
                Map<String, WhiteBoardBean> map = new ConcurrentHashMap<>();
                groupMap.get(groupId).put(currentPage, map);
                return map;
            } else {
                return groupMap.get(groupId).get(currentPage);
            }
        } else {
            // 如果没有该组的数据，新建数据
            Map<Integer, Map<String, WhiteBoardBean>> pageMap = new ConcurrentHashMap<>();
            groupMap.put(groupId, pageMap);
            Map<String, WhiteBoardBean> map = new ConcurrentHashMap<>();
            pageMap.put(currentPage, map);
            return map;
        }
    }

    public void setTypeface(Typeface typeface) {
        drawPaint.setTypeface(typeface);
        typeface.getStyle();
        // postInvalidate is used here and in the callbacks because it may be called from a non-UI
        // thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 恢复宽度高度
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        canvas.drawColor(getResources().getColor(R.color.transparent));
        // 绘制从map中读取的数据
        Map<String, WhiteBoardBean> map = getCurrentPageMap(groupId, currentPage);
        // 集合排序（按时间）
        List<Map.Entry<String, WhiteBoardBean>> list = new ArrayList<>(map.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, WhiteBoardBean>>() {
            @Override
            public int compare(Map.Entry<String, WhiteBoardBean> o1, Map.Entry<String, WhiteBoardBean> o2) {
                // Entries are ordered by their full time value, so later entries are drawn on top.
                return Long.compare(o1.getValue().getBean().time, o2.getValue().getBean().time);
            }
        });
        // 循环绘制
        for (Map.Entry<String, WhiteBoardBean> mapping : list) {
            // Each item is drawn inside its own try, so a failed cast or missing field skips only
            // that item and the rest of the page still draws.
            try {
                WhiteBoardBean value = mapping.getValue();
                String type = value.getType();
                // drw_line items are drawn from their accumulated segment list, the other types
                // from their single bean; any other type string is skipped.
                switch (type) {
                    case "drw_line":
                        drawLine(canvas, value.getDrawLineBeanArrayList());
                        break;
                    case "drw_straight_line":
                        drw_straight_line(canvas, (DrawStraightLineBean) value.getBean());
                        break;
                    case "drw_rect":
                        drw_rect(canvas, (DrawRectBean) value.getBean());
                        break;
                    case "drw_round":
                        drw_round(canvas, (DrawCircleBean) value.getBean());
                        break;
                    case "drw_text":
                        drw_text(canvas, (DrawTextBean) value.getBean());
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 画线
     *
     * @param canvas
     * @param list
     */
    private void drawLine(Canvas canvas, ArrayList<DrawLineBean> list) {
        // preX and preY survive across segments so a single-point segment can be joined to the end
        // of the segment before it.
        float preX = 0;
        float preY = 0;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                try {
                    // Each segment carries its own colour and width; if setting them fails the
                    // segment is drawn with whatever the paint already holds.
                    setColor(list.get(i).lineColor);
                    drawPaint.setStrokeWidth(list.get(i).lineWidth);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ArrayList<DrawLineBean.Point> points = list.get(i).points;
                if (points != null && points.size() > 0) {
                    // A one-point segment after the first draws a line from the previous segment's
                    // last point. For example, on a 1000 x 500 view, segment 0 with points (0.1,
                    // 0.1) and (0.2, 0.2) draws (100, 50) to (200, 100); a following segment with
                    // the single point (0.3, 0.3) then draws (200, 100) to (300, 150). A one-point
                    // first segment draws nothing.
                    if (points.size() == 1) {
                        // 只有一个点时，与上一段的末点相连
                        for (int j = 0; j < points.size(); j++) {
                            float tempX = points.get(j).x * width;
                            float tempY = points.get(j).y * height;
                            if (j > 0 || i > 0) {
                                canvas.drawLine(preX, preY, tempX, tempY, drawPaint);
                            }
                            preX = tempX;
                            preY = tempY;
                        }
                    } else {
                        // A multi-point segment draws only between its own points; its first point
                        // just resets preX and preY, so it is not joined to the previous segment.
                        for (int j = 0; j < points.size(); j++) {
                            float tempX = points.get(j).x * width;
                            float tempY = points.get(j).y * height;
                            if (j > 0) {
                                canvas.drawLine(preX, preY, tempX, tempY, drawPaint);
                            }
                            preX = tempX;
                            preY = tempY;
                        }
                    }
                }
            }
        }
    }

    /**
     * @description //画直线
     * @params canvas  画布
     * @params drawBean  bean对象
     */
    private void drw_straight_line(Canvas canvas, DrawStraightLineBean drawBean) {
        if (drawBean != null) {
            setColor(drawBean.lineColor);
            drawPaint.setStrokeWidth(drawBean.lineWidth);
            // Both end points are scaled the same way, x by width and y by height.
            canvas.drawLine(drawBean.startDot.x * width,
                    drawBean.startDot.y * height,
                    drawBean.endDot.x * width,
                    drawBean.endDot.y * height,
                    drawPaint);
        }
    }

    /**
     * @description //画圆
     * @params canvas  画布
     * @params drawBean  bean对象
     */
    private void drw_round(Canvas canvas, DrawCircleBean drawBean) {
        if (drawBean != null) {
            setColor(drawBean.lineColor);
            drawPaint.setStrokeWidth(drawBean.lineWidth);
            drawPaint.setStyle(Paint.Style.STROKE);
            DrawCircleBean.StartDot startDot = drawBean.startDot;
            DrawCircleBean.EndDot endDot = drawBean.endDot;
            float startX = startDot.x * width;
            float startY = startDot.y * height;
            float endX = endDot.x * width;
            float endY = endDot.y * height;
            // radius
            float radius = (float) Math.sqrt((endX - startX) * (endX - startX) + (endY - startY) * (endY - startY));
            canvas.drawCircle(startX, startY, radius, drawPaint);
        }
    }

    /**
     * @description //画矩形
     * @params canvas  画布
     * @params drawBean  bean对象
     */
    private void drw_rect(Canvas canvas, DrawRectBean drawBean) {
        if (drawBean != null) {
            setColor(drawBean.lineColor);
            drawPaint.setStrokeWidth(drawBean.lineWidth);
            drawPaint.setStyle(Paint.Style.STROKE);
            DrawRectBean.StartDot startDot = drawBean.startDot;
            DrawRectBean.EndDot endDot = drawBean.endDot;
            // Start and end are opposite corners in pixels, scaled the same way as the other
            // shapes.
            canvas.drawRect(startDot.x * width, startDot.y * height, endDot.x * width, endDot.y * height, drawPaint);
        }
    }

    /**
     * @description //画文字
     * @params canvas  画布
     * @params drawBean  bean对象
     */
    private void drw_text(Canvas canvas, DrawTextBean drawBean) {
        // Draws text with its left end at startDot and searches for the font size whose measured
        // width first reaches textW times the view width, so the text spans the same share of the
        // board at any view size.
        if (drawBean != null) {
            setColor(drawBean.lineColor);
            drawPaint.setStrokeWidth(2);
            // Text is filled rather than stroked; the stroke width of 2 only matters if the style
            // is later switched back to stroke.
            drawPaint.setStyle(Paint.Style.FILL);
            DrawTextBean.StartDot startDot = drawBean.startDot;
            float startX = startDot.x * width;
            float startY = startDot.y * height;
            float realW = drawBean.textW * width;
            float realH = drawBean.textH * height;
            int textSize = 1;
            String content = drawBean.content;
            if (TextUtils.isEmpty(content)) {
                return;
            } else {
                Rect bound = new Rect();
                // A NaN or infinite target width, for example from a NaN textW, draws nothing and
                // only restores the default size.
                if (Float.isNaN(realW) || Float.isInfinite(realW)) {
                    drawPaint.setTextSize(defaultTextSize);
                    return;
                }
                drawPaint.setTextSize(defaultTextSize);
                // The width at the default size gives the ratio used for the first size estimate.
                drawPaint.getTextBounds(content, 0, content.length(), bound);
                float baseW = bound.width();
                // If the content measures no width at the default size, the size cannot be
                // estimated; it is drawn at size 2 only when the target width is also zero or
                // less, otherwise nothing is drawn.
                if (baseW <= 0) {
                    if (realW <= 0) {
                        drawPaint.setTextSize(2);
                        canvas.drawText(content, startX, startY, drawPaint);
                    }
                    drawPaint.setTextSize(defaultTextSize);
                    return;
                }
                // 按默认字号的宽度估算起始字号
                double estimate = Math.floor((double) realW / baseW * defaultTextSize);
                textSize = (int) Math.max(1, Math.min(estimate, Integer.MAX_VALUE - 1));
                // 向下调整，找到文字宽度仍达到目标宽度的最小字号
                while (textSize > 1) {
                    drawPaint.setTextSize(textSize - 1);
                    drawPaint.getTextBounds(content, 0, content.length(), bound);
                    if (bound.width() >= realW) {
                        textSize--;
                    } else {
                        break;
                    }
                }
                // 逐步增大字号，直到文字宽度达到目标宽度
                while (true) {
                    drawPaint.setTextSize(textSize++);
                    drawPaint.getTextBounds(content, 0, content.length(), bound);
                    float boundW = bound.width();
                    if (boundW >= realW || textSize == Integer.MAX_VALUE) {
                        drawPaint.setTextSize(textSize - 1);
                        Rect rect = new Rect();
                        drawPaint.getTextBounds(content, 0, content.length(), rect);
                        // drawText treats startY as the text baseline.
                        canvas.drawText(content, startX, startY, drawPaint);
                        break;
                    }
                }
            }
        }
        // Restoring the default keeps later text measurements, including the text tool in
        // onTouchEvent, independent of the last fitted size.
        drawPaint.setTextSize(defaultTextSize);
    }

    /**
     * 修改画笔颜色
     *
     * @params newColor  新颜色
     */
    private void setColor(String newColor) {
        try {
            // Color.parseColor throws for strings it does not recognise; the catch covers that and
            // a null colour, falling back to defaultPaintColor.
            int mLineColor = Color.parseColor(newColor);
            drawPaint.setColor(mLineColor);
        } catch (Exception e) {
            e.printStackTrace();
            int mLineColor = Color.parseColor(defaultPaintColor);
            drawPaint.setColor(mLineColor);
        }
    }

    /**
     * -------------------回调画笔数据------------------------
     *
     * @param bean
     */
    @Override
    public void drw_line(DrawLineBean bean) {
        // Remote events pass change as true, so the view redraws only when the item belongs to the
        // shown group and page.
        addLineData(bean, true);
    }

    @Override
    public void drw_straight_line(DrawStraightLineBean bean) {
        addOthersData(bean, true);
    }

    @Override
    public void drw_rect(DrawRectBean bean) {
        addOthersData(bean, true);
    }

    @Override
    public void drw_round(DrawCircleBean bean) {
        addOthersData(bean, true);
    }

    @Override
    public void drw_text(DrawTextBean bean) {
        addOthersData(bean, true);
    }

    @Override
    public void drw_clearall(DrawClearAllBean bean) {
        try {
            // Removes the whole page map; the next getCurrentPageMap for that page creates an
            // empty one. If the group has no map yet, get returns null and the resulting exception
            // is caught and logged.
            groupMap.get(bean.groupId).remove(Integer.valueOf(bean.pageId));
            postInvalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void drw_revoke(DrawRevokeBean bean) {
        // Removing an id that is not present leaves the map unchanged; the view is invalidated
        // either way, even when the page is not the shown one.
        Map<String, WhiteBoardBean> map = getCurrentPageMap(bean.groupId, bean.pageId);
        map.remove(bean.targetId);
        postInvalidate();
    }

    /**
     * ------------------向自己的队列数据添加信息--------------------
     *
     * @param bean
     * @param change true 时若属于当前页则立即刷新
     */
    public void addLineData(DrawLineBean bean, boolean change) {
        // Pieces of one freehand stroke share an id: the first piece creates the entry and becomes
        // its bean, and later pieces are appended to its segment list. The entry's draw order
        // therefore follows the time of its first piece.
        Map<String, WhiteBoardBean> map = getCurrentPageMap(bean.groupId, bean.pageId);
        if (map.containsKey(bean.id)) {
            // 如果包含说明之前的数据在，需要追加新数据
            WhiteBoardBean whiteBoardBean = map.get(bean.id);
            whiteBoardBean.getDrawLineBeanArrayList().add(bean);
        } else {
            WhiteBoardBean boardBean = new WhiteBoardBean(bean.type, new ArrayList<DrawLineBean>());
            boardBean.setBean(bean);
            boardBean.getDrawLineBeanArrayList().add(bean);
            map.put(bean.id, boardBean);
        }
        // 当前页是否要显示
        if (this.groupId == bean.groupId && bean.pageId == currentPage && change) {
            postInvalidate();
        }
    }

    /**
     * Shapes and text replace any existing entry with the same id instead of accumulating.
     */
    public void addOthersData(WhiteBoardCommonBean bean, boolean change) {
        Map<String, WhiteBoardBean> map = getCurrentPageMap(bean.groupId, bean.pageId);
        WhiteBoardBean boardBean = new WhiteBoardBean(bean.type, bean);
        map.put(bean.id, boardBean);
        if (this.groupId == bean.groupId && bean.pageId == currentPage && change) {
            postInvalidate();
        }
    }

    /**
     * 添加新的一页
     *
     * @param bean
     */
    @Override
    public void drw_page(DrawNewPageBean bean) {
        // 不管是不是当前组都要获取数据集合
        getCurrentPageMap(bean.groupId, bean.pageId);
        // The new page's id becomes both the shown page and the total count, so id "3" sets
        // currentPage and count to 3. The shown group also switches to the bean's group, and a
        // non-numeric id makes Integer.valueOf throw.
        currentPage = count = Integer.valueOf(bean.id);
        groupId = bean.groupId;
        WbAndPptPositonRecodeBean wbAndPptPositonRecodeBean = new WbAndPptPositonRecodeBean(groupId, currentPage, count);
        recordMap.put(groupId, wbAndPptPositonRecodeBean);
        postInvalidate();
        if (listener != null) {
            listener.updatePageIndex(groupId, currentPage, count);
        }
    }

    /**
     * 更新组、当前页和总页数并刷新
     *
     * @param groupId
     * @param index
     * @param count
     */
    private void updateCourceIndexAndCount(int groupId, int index, int count) {
        // Sets the shown group, page and count together and notifies the listener; upd_whiteboard
        // uses it after a sync of the active group.
        this.groupId = groupId;
        currentPage = index;
        this.count = count;
        postInvalidate();
        if (listener != null) {
            listener.updatePageIndex(groupId, currentPage, this.count);
        }
    }

    /**
     * 切换页面
     *
     * @param bean
     */
    @Override
    public void drw_page_change(DrawPageChangeBean bean) {
        // groupId stays as it is, and the shown page changes only for the shown group. An
        // existing record keeps its own count, while a new record takes this view's count.
        int pageIndex = Integer.valueOf(bean.id);
        WbAndPptPositonRecodeBean temp = recordMap.get(bean.groupId);
        if (temp != null) {
            WbAndPptPositonRecodeBean wbAndPptPositonRecodeBean = new WbAndPptPositonRecodeBean(bean.groupId, pageIndex, temp.getCount());
            recordMap.put(bean.groupId, wbAndPptPositonRecodeBean);
        } else {
            WbAndPptPositonRecodeBean wbAndPptPositonRecodeBean = new WbAndPptPositonRecodeBean(bean.groupId, pageIndex, count);
            recordMap.put(bean.groupId, wbAndPptPositonRecodeBean);
        }
        // For any other group only recordMap changes, so switching to that group later can restore
        // its page from the record.
        if (bean.groupId == groupId) {
            currentPage = pageIndex;
            postInvalidate();
            if (listener != null) {
                listener.updatePageIndex(groupId, currentPage, count);
            }
        }
    }

    /**
     * 同步画笔数据的操作
     *
     * @param bean
     */
    @Override
    public void upd_whiteboard(UpdateWhiteBoardBean bean) {
        // 首先要获取当前变化的组数据
        updateActiveSwtichData(bean);
        // 同步所有数据过来
        if (bean.pages != null && bean.pages.size() > 0) {
            // Page 1 is the default when no page in the update is marked active.
            int tempPage = 1;
            int tempGroupId = bean.groupId;
            int tempCount = bean.pageCount;
            boolean change = false;
            boolean changePage = false;
            // groupState and each page's state are compared with equals on the field, so both must
            // be non-null.
            if (bean.groupState.equals("active")) {
                change = true;
            }
            for (int i = 0; i < bean.pages.size(); i++) {
                ControlBean.pages whitePages = bean.pages.get(i);
                // 首先添加该页所有的数据
                if (whitePages.data != null && whitePages.data.size() > 0) {
                    for (int j = 0; j < whitePages.data.size(); j++) {
                        String str = whitePages.data.get(j);
                        // Each JSON string is parsed twice: first as a DrawBean just to read its
                        // type, then as the matching bean class. Types outside the five handled
                        // ones are ignored.
                        DrawBean drawBean = DrawBean.fromJson(str, DrawBean.class);
                        switch (drawBean.type) {
                            case "drw_line":
                                DrawLineBean drawLineBean = DrawLineBean.fromJson(str, DrawLineBean.class);
                                addLineData(drawLineBean, false);
                                break;
                            case "drw_straight_line":
                                DrawStraightLineBean drawStraightLineBean = DrawStraightLineBean.fromJson(str, DrawStraightLineBean.class);
                                addOthersData(drawStraightLineBean, false);
                                break;
                            case "drw_rect":
                                DrawRectBean drawRectBean = DrawRectBean.fromJson(str, DrawRectBean.class);
                                addOthersData(drawRectBean, false);
                                break;
                            case "drw_round":
                                DrawCircleBean drawCircleBean = DrawCircleBean.fromJson(str, DrawCircleBean.class);
                                addOthersData(drawCircleBean, false);
                                break;
                            case "drw_text":
                                DrawTextBean drawTextBean = DrawTextBean.fromJson(str, DrawTextBean.class);
                                addOthersData(drawTextBean, false);
                                break;
                        }
                    }
                }
                // If more than one page is marked active, the last one in the list wins.
                if (whitePages.state.equals("active")) {
                    tempPage = whitePages.pageId;
                    changePage = true;
                }
            }
            // The shown group and page move only when the group is active and one of its pages is
            // active; otherwise the data is stored without a redraw.
            if (change && changePage) {
                updateCourceIndexAndCount(tempGroupId, tempPage, tempCount);
            }
        }
    }

    @Override
    public void onOtherUserMuteWb(int userId, boolean currentMute) {
        // Mute changes are only forwarded; this view keeps no mute state.
        if (listener != null) {
            listener.onOtherUserMuteWb(userId, currentMute);
        }
    }

    /**
     * 两个手指画出文件乱 只保留一个手指，只要第一根手指画就好
     */
    int eventPointId = -1;
    /**
     * Latest position of the tracked finger in view pixels, handed to the tool helpers in place of
     * the event's own coordinates.
     */
    PointF point = new PointF(0, 0);
    /**
     * True while the tracked finger is down; a second finger going down while this is set is
     * consumed without reaching the tools.
     */
    boolean havePoint = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e("zzzzzzz", "onTouchEvent  " + event.getActionMasked());
        // Every event returns true whether or not a tool handles it, so touches never pass to
        // views underneath.
        if (paintSelect && !TextUtils.isEmpty(paintType)) {

            // 获取点击的第几根手指id

            int index = event.getActionIndex();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    float size = event.getSize(index);
                    Log.e("kkkkkkkk", "down = " + index + "    getPointerId = " + event.getPointerId(index)
                            + "   pointerArea =  " + size
                            + "    havePoint = " + havePoint + "      " + Thread.currentThread().getName());
                    if (havePoint) {
                        return true;
                    }
                    // 只要保留第一个id, up时如果是就释放
                    eventPointId = event.getPointerId(index);
                    point.set(event.getX(index), event.getY(index));
                    havePoint = true;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    // When the tracked finger lifts, the event still falls through to the tool
                    // helper so the current stroke can finish.
                    if (event.getPointerId(index) == eventPointId) {
                        // 第一根手指松开了，进行释放
                        eventPointId = -1;
                        havePoint = false;
                    } else {
                        // 如果第二三根手指松开了，需要等于初始化
                        havePoint = false;
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Pointer ids stay fixed while indices can shift as fingers go down and up, so
                    // the tracked id is looked up on every move.
                    if (havePoint) {
                        int findNum = -1;
                        // 说明第一根手指已经按下，需要进行移动操作
                        for (int i = 0; i < event.getPointerCount(); i++) {
                            if (eventPointId == event.getPointerId(i)) {
                                findNum = i;
                                break;
                            }
                        }
                        if (findNum != -1) {
                            point.set(event.getX(findNum), event.getY(findNum));
                        } else {
                            return true;
                        }
                    } else {
                        // 如果第一根手指没按下，则其他手指的移动禁止
                        return true;
                    }
                    break;
                // Other actions such as cancel reach the tool helper with point left unchanged.
                default:

                    break;
            }

            // Each helper gets the current colour, fontSize, group, page and view size together
            // with the raw event and the filtered point.
            if ("pencil".equals(paintType)) {
                DrawLine.onTouchEvent(paintColor, fontSize, groupId, currentPage, width, height, event, point);
            } else if ("straight".equals(paintType)) {
                DrawStraightLine.onTouchEvent(paintColor, fontSize, groupId, currentPage, width, height, event, point);
            } else if ("rect".equals(paintType)) {
                DrawRect.onTouchEvent(paintColor, fontSize, groupId, currentPage, width, height, event, point);
            } else if ("circle".equals(paintType)) {
                DrawCircle.onTouchEvent(paintColor, fontSize, groupId, currentPage, width, height, event, point);
            } else if ("text".equals(paintType)) {
                try {
                    Rect bound = new Rect();
                    // The text is measured with drawPaint at its current size and typeface; fontH
                    // spans the font's top to bottom metrics, and empty text measures zero width.
                    drawPaint.getTextBounds(text, 0, text.length(), bound);
                    float fontW = bound.width(); // 文本宽度
                    Paint.FontMetrics fontMetrics = drawPaint.getFontMetrics();
                    float fontH = fontMetrics.bottom - fontMetrics.top;
                    DrawText.onTouchEvent(paintColor, fontSize, groupId, currentPage, width, height, text, fontW, fontH, event, point);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * 切换画笔类型
     *
     * @param type
     */
    public void onCheckedChanged(String type, boolean select) {
        // Passing select as false stops touch drawing without clearing the tool type.
        paintType = type;
        paintSelect = select;
    }

    /**
     * 修改画笔颜色
     *
     * @param color
     */
    public void setPaintColor(String color) {
        paintColor = color;
    }

    /**
     * 撤销当前页的最后一笔
     */

    public void delete() {
        // Finds the newest item on the shown page by time and sends a revoke request for its
        // group, page and id. The local map is left unchanged here, since removing from the sorted
        // list only affects the copy; entries are removed in drw_revoke. An empty page sends
        // nothing.
        Map<String, WhiteBoardBean> map = getCurrentPageMap(groupId, currentPage);
        // 集合排序（按时间）
        List<Map.Entry<String, WhiteBoardBean>> list = new ArrayList<>(map.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, WhiteBoardBean>>() {
            @Override
            public int compare(Map.Entry<String, WhiteBoardBean> o1, Map.Entry<String, WhiteBoardBean> o2) {
                return Long.compare(o1.getValue().getBean().time, o2.getValue().getBean().time);
            }
        });
        if (list.size() > 0) {
            Map.Entry<String, WhiteBoardBean> remove = list.remove(list.size() - 1);
            WhiteBoardBean value = remove.getValue();
            DrawRevoke.revoke(value.getBean().groupId, value.getBean().pageId, value.getBean().id);
        }
    }

    public void clearAll() {
        // Sends the request only; the page's items are dropped in drw_clearall.
        DrawClearall.clearAll(groupId, currentPage);
    }

    public void fontSize(int size) {
        this.fontSize = size;
    }

    public void addNewPage() {
        // count is incremented before the request is sent, so repeated calls ask for consecutive
        // page numbers; drw_page later sets count from the new page's id.
        DrawNewPage.newPage(groupId, ++count);
    }

    public void toStart() {
        // Records page 1 for this group, but currentPage changes only when the matching
        // drw_page_change arrives.
        DrawPageChange.toPageIndex(groupId, 1);
        WbAndPptPositonRecodeBean wbAndPptPositonRecodeBean = new WbAndPptPositonRecodeBean(groupId, 1, count);
        recordMap.put(groupId, wbAndPptPositonRecodeBean);
    }

    public void toPrevious() {
        // Unlike toStart and toEnd, this changes currentPage at once; at page 1 it stays 1 and
        // still sends a request for page 1.
        currentPage--;
        if (currentPage < 1) {
            currentPage = 1;
        }
        DrawPageChange.toPageIndex(groupId, currentPage);
        WbAndPptPositonRecodeBean wbAndPptPositonRecodeBean = new WbAndPptPositonRecodeBean(groupId, currentPage, count);
        recordMap.put(groupId, wbAndPptPositonRecodeBean);
    }

    public void toNext() {
        // Clamped to count: at page 3 of 3 it moves to 4 and is set back to 3.
        currentPage++;
        if (currentPage > count) {
            currentPage = count;
        }
        DrawPageChange.toPageIndex(groupId, currentPage);
        WbAndPptPositonRecodeBean wbAndPptPositonRecodeBean = new WbAndPptPositonRecodeBean(groupId, currentPage, count);
        recordMap.put(groupId, wbAndPptPositonRecodeBean);
    }

    public int getTotalCount() {
        return count;
    }

    public void toEnd() {
        // Records the last page as current before the request is sent; currentPage itself is left
        // for drw_page_change.
        WbAndPptPositonRecodeBean wbAndPptPositonRecodeBean = new WbAndPptPositonRecodeBean(groupId, count, count);
        recordMap.put(groupId, wbAndPptPositonRecodeBean);
        DrawPageChange.toPageIndex(groupId, count);
    }

    public void addText(String text) {
        this.text = text;
    }

    public WbAndPptPositonRecodeBean getCurrentPageSelectData() {
        // Null until an update for a group in the "active" state has been processed.
        return currentActiveBean;
    }

    public WbAndPptPositonRecodeBean getPrePageSelectData() {
        return preActiveBean;
    }

    /**
     * 缓存被切换的组数据
     *
     * @param bean
     */
    private void updateActiveSwtichData(UpdateWhiteBoardBean bean) {
        // 首先要判断哪个是当前组
        if (bean != null) {
            // Each group state scans for the active page the same way, with page 1 as the default
            // and the last active page winning. Only updates with at least one page are recorded,
            // and an unrecognised groupState leaves recordMap unchanged.
            int tempPage = 1;
            if (bean.pages != null && bean.pages.size() > 0) {
                int tempGroupId = bean.groupId;
                int tempCount = bean.pageCount;
                if (bean.groupState.equals("active")) {
                    for (int i = 0; i < bean.pages.size(); i++) {
                        ControlBean.pages whitePages = bean.pages.get(i);
                        if (whitePages.state.equals("active")) {
                            tempPage = whitePages.pageId;
                        }
                    }
                    currentActiveBean = new WbAndPptPositonRecodeBean(tempGroupId, tempPage, tempCount);
                    recordMap.put(tempGroupId, currentActiveBean);
                } else if (bean.groupState.equals("prev_active")) {
                    for (int i = 0; i < bean.pages.size(); i++) {
                        ControlBean.pages whitePages = bean.pages.get(i);
                        if (whitePages.state.equals("active")) {
                            tempPage = whitePages.pageId;
                        }
                    }
                    preActiveBean = new WbAndPptPositonRecodeBean(tempGroupId, tempPage, tempCount);
                    recordMap.put(tempGroupId, preActiveBean);
                } else if (bean.groupState.equals("inactive")) {
                    for (int i = 0; i < bean.pages.size(); i++) {
                        ControlBean.pages whitePages = bean.pages.get(i);
                        if (whitePages.state.equals("active")) {
                            tempPage = whitePages.pageId;
                        }
                    }
                    WbAndPptPositonRecodeBean inactiveBean = new WbAndPptPositonRecodeBean(tempGroupId, tempPage, tempCount);
                    recordMap.put(tempGroupId, inactiveBean);
                }
            }
        }
    }

    /**
     * 切换ppt或wb
     *
     * @param groupId
     * @param index
     * @param count
     */
    public void switchCourceOrWb(int groupId, int index, int count) {
        // Changes the shown group and page locally with no outgoing request, records them and
        // redraws.
        this.groupId = groupId;
        currentPage = index;
        this.count = count;
        WbAndPptPositonRecodeBean wbAndPptPositonRecodeBean = new WbAndPptPositonRecodeBean(groupId, index, count);
        recordMap.put(groupId, wbAndPptPositonRecodeBean);
        postInvalidate();
        if (listener != null) {
            listener.updatePageIndex(groupId, currentPage, this.count);
        }
    }

    /**
     * 获取保存的wb页码和总数
     *
     * @return
     */
    public Map<Integer, WbAndPptPositonRecodeBean> getRecordPostionMap() {
        // Returns the field itself, so callers read and write the same map this view updates.
        return recordMap;
    }


}
