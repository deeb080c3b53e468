/*
 * Builds a bottom action sheet. builder() inflates one of two layouts, chosen by the white flag,
 * and wires the cancel text. It then sets up a RecyclerView whose SheetAdapter holds the item
 * strings, and wraps the view in a Dialog pinned to the screen's bottom-left at full display
 * width. The chained setters and show() all use fields that builder() assigns, so builder() must
 * run before any of them. Tapping an item reports its position to the registered listener, then
 * dismisses the same dialog the outer class holds.
 */
package cn.obdelin.mdialogstyle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obdelin.mdialogstyle.R;

import java.util.ArrayList;
import java.util.List;

public class AlertSheetDialog {
    private Context context;
    private Dialog dialog;
    private TextView tv_title;
    private TextView tv_cancel;
    private RecyclerView rv_items;
    private ImageView iv_titleline;
    private SheetAdapter adapter;

    private boolean isShowTitle;
    /**
     * Chooses both the sheet layout in builder() and each row's layout in the adapter; it is set
     * only by the constructors.
     */
    private boolean isWhite;

    /**
     * Defaults to the white style.
     */
    public AlertSheetDialog(Context context) {
        this.context = context;
        this.isWhite=true;
    }

    public AlertSheetDialog(Context context,boolean isWhite) {
        this.context = context;
        this.isWhite=isWhite;
    }

    public AlertSheetDialog builder() {
        int layout=isWhite?R.layout.dialog_actionsheet_white:R.layout.dialog_actionsheet;
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(layout, null);
        // 获取自定义Dialog布局中的控件
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // dialog is only assigned further down in builder(), after this listener is
                // attached, so the check avoids a NullPointerException if it is still null.
                if (null != dialog) {
                    dialog.dismiss();
                }
            }
        });
        /**
         * 设置控件
         */
        tv_title= view.findViewById(R.id.tv_title);
        rv_items= view.findViewById(R.id.rv_items);
        iv_titleline=view.findViewById(R.id.iv_titleline);

        // Must follow the findViewById for rv_items, since it installs the layout manager and
        // adapter there. It also creates the adapter that setItemClickListener, addItem and
        // setItemTextColor rely on.
        initRecyclerView(context);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Stretches the content to at least the full display width, so the sheet spans the screen.
        view.setMinimumWidth(display.getWidth());

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // x and y are offsets from the gravity edges, so 0 and 0 put the window flush in the
        // bottom-left corner.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }


    /**
     * 监听事件
     * @param onSheetItemClickListener
     * @return
     */
    public AlertSheetDialog setItemClickListener(OnSheetItemClickListener onSheetItemClickListener) {
        // The listener is read only when a row is tapped, so it may be set before or after the
        // items.
        adapter.setClickListener(onSheetItemClickListener);
        return this;
    }

    /**
     * 需要修改item 背景或者其他 在此处修改
     * @param context
     */
    private void initRecyclerView(Context context) {
        rv_items.setLayoutManager(new LinearLayoutManager(context));

        // Starts empty. The adapter keeps this same list, which addItem later clears and refills.
        List<String> listItem=new ArrayList<>();

        adapter=new SheetAdapter(context,listItem,isWhite);
        rv_items.setAdapter(adapter);
    }



    /**
     * 适配器
     */
    class SheetAdapter extends RecyclerView.Adapter<SheetAdapter.SheetHolder>{


        private Context context;
        private List<String> datas;
        private OnSheetItemClickListener itemClickListener;
        private boolean isWhite;

        public SheetAdapter(Context context, List<String> datas,boolean isWhite) {
            this.context = context;
            this.datas = datas;
            this.isWhite=isWhite;
        }

        @Override
        public SheetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (isWhite){
               view= LayoutInflater.from(context).inflate(R.layout.item_white,parent,false);
            }else {
                view= LayoutInflater.from(context).inflate(R.layout.item,parent,false);
            }

            return new SheetHolder(view);
        }

        @Override
        public void onBindViewHolder(SheetHolder holder, int position) {
            // Binding is delegated to the holder, which reads the adapter's list directly.
            holder.setData(position);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }


        public void setClickListener(OnSheetItemClickListener listener){
            itemClickListener=listener;
        }



        /**
         *  单个holder
         */
        class SheetHolder extends RecyclerView.ViewHolder{

            TextView tv_content;
            ImageView line;
            int position;

            public SheetHolder(View itemView) {
                super(itemView);
                tv_content=itemView.findViewById(R.id.tv_content);
                line=itemView.findViewById(R.id.img_line);
            }


            public void setData(int position) {
                // The click listener below captures the position parameter, not this field.
                this.position=position;
                tv_content.setText(datas.get(position));
                // A color of 0 counts as unset, and the row keeps the text color from its layout.
                if (color!=0){
                    tv_content.setTextColor(color);
                }

                //最后一个item不显示线
                if (position==datas.size()-1){
                    line.setVisibility(View.GONE);
                }else {
                    // Holders are recycled, so a row that once hid its line as the last item must
                    // show it again. With three items, rows 0 and 1 show the line and row 2 hides
                    // it.
                    line.setVisibility(View.VISIBLE);
                }

                // A new listener is attached on each bind so it reports this bind's position. It
                // calls the caller first, then dismisses the sheet.
                tv_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 位置
                        if (null != itemClickListener) {
                            itemClickListener.onClick(position);
                        }
                        // 点击后隐藏
                        if (null != dialog) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        }


        /**
         * One color is shared by all rows. Because setting it triggers no rebind, it reaches only
         * rows bound afterwards.
         */
        private int color;
        public void setItemTextColor(int color){
            this.color=color;
        }
    }

    /**
     * 是否点击返回键取消
     * @param cancel
     * @return
     */
    public AlertSheetDialog setCancelable(boolean cancel) {
        // Needs builder() to have created the dialog first.
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * 添加item
     * @param strItem
     * @return
     */
    public AlertSheetDialog addItem(List<String> strItem) {
        // Replaces rather than appends. addItem(["A","B"]) followed by addItem(["C"]) leaves a
        // single row "C". The elements are copied, so later changes to the caller's list are not
        // seen.
        adapter.datas.clear();
        adapter.datas.addAll(strItem);
        adapter.notifyDataSetChanged();
        return this;
    }

    /**
     * 显示
     */
    public void show() {
        // Title visibility is reapplied just before showing, from the flag set by setTitle.
        showViewControl();
        dialog.show();
    }

    /**
     * 隐藏
     */
    public void dismiss(){
        if (null!=dialog){
            dialog.dismiss();
        }
    }

    private void showViewControl(){
        // isShowTitle is only set by setTitle, from the last title given.
        if (isShowTitle){
            tv_title.setVisibility(View.VISIBLE);
        }else {
            tv_title.setVisibility(View.GONE);
        }

    }

    /**
     * 设置title 字体颜色
     * @param color
     * @return
     */
    public AlertSheetDialog setTitleTextColor(int color){
        // Applied straight to the view and not stored, so it needs builder() first.
        tv_title.setTextColor(color);
        return this;
    }

    /**
     * 设置item 字体颜色
     * @param color
     * @return
     */
    public AlertSheetDialog setItemTextColor(int color){
        // Stored in the adapter and picked up as rows are bound.
        adapter.setItemTextColor(color);
        return this;
    }

    public AlertSheetDialog setCanceledOnTouchOutside(boolean cancel){
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }
    /**
     * 设置标题
     * @param title
     * @return
     */
    public AlertSheetDialog setTitle (String title){
        // An empty or null title clears this flag, so show() keeps the title and its line hidden.
        isShowTitle=null!=title && !"".equals(title);

        if (!isShowTitle){
            iv_titleline.setVisibility(View.GONE);
            tv_title.setVisibility(View.GONE);
        }else {
            // Text is written only on this branch, so a cleared title leaves its old text in the
            // hidden view.
            tv_title.setText(title);
            iv_titleline.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.VISIBLE);
        }


        return this;
    }

    /**
     * 点击回调接口
     */
    public interface OnSheetItemClickListener{
        /**
         * position indexes the list last passed to addItem.
         */
        void onClick(int position);
    }
}
