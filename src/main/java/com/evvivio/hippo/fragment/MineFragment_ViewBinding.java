/*
 * Connects a MineFragment to the views inside a root view, and later disconnects them. The
 * constructor looks up fourteen views by id, casts each to its expected widget type and stores it
 * in a field of the fragment. Eleven of them also get a click listener that forwards every click
 * to the fragment's single onViewClicked method. This object keeps its own references to those
 * eleven views so that unbind can later remove the listeners and clear the fragment's fields.
 * unbind works only once per binding, because a second call throws.
 */
package com.evvivio.hippo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvivio.hippo.R;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind runs. A null value marks the binding as already
     * cleared.
     */
    private MineFragment target;

    /**
     * Each of these eleven fields holds a view that got a listener. They are kept here, apart from
     * the fragment's fields, so unbind can still reach each view to remove its listener after
     * those fields have been set to null.
     */
    private View ivSetView;
    private View rlMineMessageView;
    private View llRechargeRebateView;
    private View llCustomerServiceAdviceView;
    private View rlMoneyView;
    private View rlListView;
    private View rlLocationView;
    private View rlLogisticsView;
    private View rlOpinionView;
    private View rlMineView;
    private View rlInviteView;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // view is a scratch variable, reused for each clickable view in turn.
        View view;
        target.ivMineHead = Utils.findRequiredViewAsType(source, R.id.iv_mine_head, "field 'ivMineHead'", ImageView.class);
        target.tvMineName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
        // Finding the view and casting it happen in two steps here, unlike the plain fields. The
        // same untyped view is also needed for the listener and for the private reference.
        view = Utils.findRequiredView(source, R.id.ivSet, "field 'ivSet' and method 'onViewClicked'");
        target.ivSet = Utils.castView(view, R.id.ivSet, "field 'ivSet'", ImageView.class);
        ivSetView = view;
        // The debouncing listener filters out rapid repeated clicks, so a quick double tap reaches
        // the fragment as a single click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All eleven listeners call the same method and pass the clicked view.
                // onViewClicked must tell the sources apart by v, for example by its id.
                target.onViewClicked(v);
            }
        });
        // tvMineCoin is only displayed and gets no listener, so no private reference is kept for
        // it, just as for ivMineHead and tvMineName.
        target.tvMineCoin = Utils.findRequiredViewAsType(source, R.id.tv_mine_coin, "field 'tvMineCoin'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_mine_message, "field 'rlMineMessage' and method 'onViewClicked'");
        target.rlMineMessage = Utils.castView(view, R.id.rl_mine_message, "field 'rlMineMessage'", RelativeLayout.class);
        rlMineMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_RechargeRebate, "field 'llRechargeRebate' and method 'onViewClicked'");
        target.llRechargeRebate = Utils.castView(view, R.id.ll_RechargeRebate, "field 'llRechargeRebate'", LinearLayout.class);
        llRechargeRebateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_CustomerServiceAdvice, "field 'llCustomerServiceAdvice' and method 'onViewClicked'");
        target.llCustomerServiceAdvice = Utils.castView(view, R.id.ll_CustomerServiceAdvice, "field 'llCustomerServiceAdvice'", LinearLayout.class);
        llCustomerServiceAdviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_money, "field 'rlMoney' and method 'onViewClicked'");
        target.rlMoney = Utils.castView(view, R.id.rl_money, "field 'rlMoney'", RelativeLayout.class);
        rlMoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_list, "field 'rlList' and method 'onViewClicked'");
        target.rlList = Utils.castView(view, R.id.rl_list, "field 'rlList'", RelativeLayout.class);
        rlListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_location, "field 'rlLocation' and method 'onViewClicked'");
        target.rlLocation = Utils.castView(view, R.id.rl_location, "field 'rlLocation'", RelativeLayout.class);
        rlLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_logistics, "field 'rlLogistics' and method 'onViewClicked'");
        target.rlLogistics = Utils.castView(view, R.id.rl_logistics, "field 'rlLogistics'", RelativeLayout.class);
        rlLogisticsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_opinion, "field 'rlOpinion' and method 'onViewClicked'");
        target.rlOpinion = Utils.castView(view, R.id.rl_opinion, "field 'rlOpinion'", RelativeLayout.class);
        rlOpinionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mine, "field 'rlMine' and method 'onViewClicked'");
        target.rlMine = Utils.castView(view, R.id.rl_mine, "field 'rlMine'", RelativeLayout.class);
        rlMineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_invite, "field 'rlInvite' and method 'onViewClicked'");
        target.rlInvite = Utils.castView(view, R.id.rl_invite, "field 'rlInvite'", RelativeLayout.class);
        rlInviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target into a local variable lets the field be cleared first while the
        // fragment's fields are still reachable.
        MineFragment target = this.target;
        // A second unbind finds target already null and throws, so callers must pair each binding
        // with exactly one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before any other work. If a later step throws, another unbind call
        // still fails at the guard instead of clearing things twice.
        this.target = null;

        // Nulling all fourteen fields stops the fragment from keeping views alive after its layout
        // is gone. Any code in the fragment that reads these fields after unbind will see null.
        target.ivMineHead = null;
        target.tvMineName = null;
        target.ivSet = null;
        target.tvMineCoin = null;
        target.rlMineMessage = null;
        target.llRechargeRebate = null;
        target.llCustomerServiceAdvice = null;
        target.rlMoney = null;
        target.rlList = null;
        target.rlLocation = null;
        target.rlLogistics = null;
        target.rlOpinion = null;
        target.rlMine = null;
        target.rlInvite = null;

        // Each anonymous listener captures target, so removing it breaks the link from the view
        // back to the fragment. Every listener must be removed before its private reference is
        // dropped, or it can no longer be reached.
        ivSetView.setOnClickListener(null);
        ivSetView = null;
        rlMineMessageView.setOnClickListener(null);
        rlMineMessageView = null;
        llRechargeRebateView.setOnClickListener(null);
        llRechargeRebateView = null;
        llCustomerServiceAdviceView.setOnClickListener(null);
        llCustomerServiceAdviceView = null;
        rlMoneyView.setOnClickListener(null);
        rlMoneyView = null;
        rlListView.setOnClickListener(null);
        rlListView = null;
        rlLocationView.setOnClickListener(null);
        rlLocationView = null;
        rlLogisticsView.setOnClickListener(null);
        rlLogisticsView = null;
        rlOpinionView.setOnClickListener(null);
        rlOpinionView = null;
        rlMineView.setOnClickListener(null);
        rlMineView = null;
        rlInviteView.setOnClickListener(null);
        rlInviteView = null;
    }
}
