/*
 * Binds an AIAccurateActivity to its layout with ButterKnife. The constructor looks up every
 * required view by id from one root, writes each into the matching activity field, and attaches a
 * debouncing click listener to eighteen views. All eighteen call the same target.onViewClicked(v)
 * with the tapped view, so the activity must tell them apart by the view's id. Each
 * listener-bearing view is also kept in a private field here, because unbind() later needs it to
 * detach the listener. unbind() clears every activity field and listener and may be called only
 * once per binding.
 */
package com.renratra.intersection.ui.packetallocation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.rent.zona.commponent.views.AppTitleBar;

public class AIAccurateActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind(); a null value marks a binding that has already
     * been cleared.
     */
    private AIAccurateActivity target;

    /**
     * This and the following ...ClickedView fields hold the eighteen views that received a click
     * listener, separate from the activity's fields, so unbind() can still reach them after
     * nulling those fields.
     */
    private View onNextBtClickedView;

    private View acAgeLinearClickedView;

    private View acHeightLinearClickedView;

    private View acWeightLinearClickedView;

    private View acConstellationLinearClickedView;

    private View acEducationLinearClickedView;

    private View acPositionLinearClickedView;

    private View acCityLinearClickedView;

    private View acMindLinearClickedView;

    private View acGenderLinearClickedView;

    private View mLlSexOtherClickedView;

    private View mLlAgeOtherClickedView;

    private View mLlHeightOtherClickedView;

    private View mLlCityOtherClickedView;

    private View mLlEducationOtherClickedView;

    private View mLlWorkOtherClickedView;

    /**
     * The ll_gexing and ll_xingqu views are referenced only here, since the activity has no field
     * for them; without these two fields their listeners could not be removed.
     */
    private View llGexingClickedView;

    private View llXingquClickedView;

    /**
     * Searches from the window's decor view; call it only after the activity's content view is
     * set, otherwise the first required lookup throws.
     */
    public AIAccurateActivity_ViewBinding(AIAccurateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because every anonymous click listener below captures it; each listener
     * therefore holds a reference to the activity until unbind() detaches it.
     */
    public AIAccurateActivity_ViewBinding(final AIAccurateActivity target, View source) {
        this.target = target;

        // Reused for each clickable lookup: it holds the raw View long enough to cast it into the
        // field, remember it for unbind(), and attach the listener.
        View view;
        // findRequiredViewAsType throws IllegalStateException, with the quoted description in its
        // message, if the id is missing or the view has the wrong type, so a layout edit that
        // drops any of these ids fails at bind time rather than later with a null field.
        target.mAppBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mAppBar'", AppTitleBar.class);
        target.acAgeTv = Utils.findRequiredViewAsType(source, R.id.ac_age_tv, "field 'acAgeTv'", TextView.class);
        target.acHeightTv = Utils.findRequiredViewAsType(source, R.id.ac_height_tv, "field 'acHeightTv'", TextView.class);
        target.acWeightTv = Utils.findRequiredViewAsType(source, R.id.ac_weight_tv, "field 'acWeightTv'", TextView.class);
        target.acConstellationTv = Utils.findRequiredViewAsType(source, R.id.ac_constellation_tv, "field 'acConstellationTv'", TextView.class);
        target.acEducationTv = Utils.findRequiredViewAsType(source, R.id.ac_education_tv, "field 'acEducationTv'", TextView.class);
        target.acPositionTv = Utils.findRequiredViewAsType(source, R.id.ac_position_tv, "field 'acPositionTv'", TextView.class);
        target.acCityTv = Utils.findRequiredViewAsType(source, R.id.ac_city_tv, "field 'acCityTv'", TextView.class);
        target.acMindTv = Utils.findRequiredViewAsType(source, R.id.ac_mind_tv, "field 'acMindTv'", TextView.class);
        // Clickable views follow a fixed pattern: look up the raw view, cast it into the activity
        // field, store it in the matching ClickedView field, then wire the listener.
        view = Utils.findRequiredView(source, R.id.onNext_bt, "field 'onNextBt' and method 'onViewClicked'");
        target.onNextBt = Utils.castView(view, R.id.onNext_bt, "field 'onNextBt'", Button.class);
        onNextBtClickedView = view;
        // DebouncingOnClickListener ignores taps that arrive before it re-enables itself, so a
        // quick double tap on onNextBt reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view is passed through unchanged; the activity separates onNextBt
                // from the row layouts only by its id.
                target.onViewClicked(v);
            }
        });
        // The age row is clickable as a whole LinearLayout, and its taps share the same handler as
        // onNextBt.
        view = Utils.findRequiredView(source, R.id.ac_age_linear, "field 'acAgeLinear' and method 'onViewClicked'");
        target.acAgeLinear = Utils.castView(view, R.id.ac_age_linear, "field 'acAgeLinear'", LinearLayout.class);
        acAgeLinearClickedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The height, weight, constellation, education, position and city rows below repeat the
        // age row's pattern exactly, as does the mind row; each adds one ClickedView field that
        // unbind() must also clear.
        view = Utils.findRequiredView(source, R.id.ac_height_linear, "field 'acHeightLinear' and method 'onViewClicked'");
        target.acHeightLinear = Utils.castView(view, R.id.ac_height_linear, "field 'acHeightLinear'", LinearLayout.class);
        acHeightLinearClickedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ac_weight_linear, "field 'acWeightLinear' and method 'onViewClicked'");
        target.acWeightLinear = Utils.castView(view, R.id.ac_weight_linear, "field 'acWeightLinear'", LinearLayout.class);
        acWeightLinearClickedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ac_constellation_linear, "field 'acConstellationLinear' and method 'onViewClicked'");
        target.acConstellationLinear = Utils.castView(view, R.id.ac_constellation_linear, "field 'acConstellationLinear'", LinearLayout.class);
        acConstellationLinearClickedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ac_education_linear, "field 'acEducationLinear' and method 'onViewClicked'");
        target.acEducationLinear = Utils.castView(view, R.id.ac_education_linear, "field 'acEducationLinear'", LinearLayout.class);
        acEducationLinearClickedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ac_position_linear, "field 'acPositionLinear' and method 'onViewClicked'");
        target.acPositionLinear = Utils.castView(view, R.id.ac_position_linear, "field 'acPositionLinear'", LinearLayout.class);
        acPositionLinearClickedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ac_city_linear, "field 'acCityLinear' and method 'onViewClicked'");
        target.acCityLinear = Utils.castView(view, R.id.ac_city_linear, "field 'acCityLinear'", LinearLayout.class);
        acCityLinearClickedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ac_mind_linear, "field 'acMindLinear' and method 'onViewClicked'");
        target.acMindLinear = Utils.castView(view, R.id.ac_mind_linear, "field 'acMindLinear'", LinearLayout.class);
        acMindLinearClickedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // acGenderTv is bound apart from the other ac...Tv fields, just before its row; the order
        // does not matter since each lookup is independent of the others.
        target.acGenderTv = Utils.findRequiredViewAsType(source, R.id.ac_gender_tv, "field 'acGenderTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ac_gender_linear, "field 'acGenderLinear' and method 'onViewClicked'");
        target.acGenderLinear = Utils.castView(view, R.id.ac_gender_linear, "field 'acGenderLinear'", LinearLayout.class);
        acGenderLinearClickedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mSvAiQuestion is bound to the id sv_qi_question, not to an id matching its field name.
        target.mSvInfoMe = Utils.findRequiredViewAsType(source, R.id.sv_info_me, "field 'mSvInfoMe'", ScrollView.class);
        target.mSvAiQuestion = Utils.findRequiredViewAsType(source, R.id.sv_qi_question, "field 'mSvAiQuestion'", ScrollView.class);
        // mLlInfoOther gets no listener; unlike the ll_..._other rows bound later, taps on it are
        // not routed to the activity.
        target.mLlInfoOther = Utils.findRequiredViewAsType(source, R.id.ll_info_other, "field 'mLlInfoOther'", LinearLayout.class);
        target.mTvSexOther = Utils.findRequiredViewAsType(source, R.id.tv_sex_other, "field 'mTvSexOther'", TextView.class);
        target.mTvAgeOther = Utils.findRequiredViewAsType(source, R.id.tv_age_other, "field 'mTvAgeOther'", TextView.class);
        target.mTvHeightOther = Utils.findRequiredViewAsType(source, R.id.tv_height_other, "field 'mTvHeightOther'", TextView.class);
        target.mTvCityOther = Utils.findRequiredViewAsType(source, R.id.tv_city_other, "field 'mTvCityOther'", TextView.class);
        target.mTvEducationOther = Utils.findRequiredViewAsType(source, R.id.tv_education_other, "field 'mTvEducationOther'", TextView.class);
        target.mTvPositionOther = Utils.findRequiredViewAsType(source, R.id.tv_position_other, "field 'mTvPositionOther'", TextView.class);
        // The two dividers are bound as plain View with findRequiredView, so no cast is checked
        // and any view type at those ids is accepted.
        target.mDividerHeightOther = Utils.findRequiredView(source, R.id.divider_height_other, "field 'mDividerHeightOther'");
        target.mDividerEducationOther = Utils.findRequiredView(source, R.id.divider_education_other, "field 'mDividerEducationOther'");
        // Each description string names both the field and the method, so a missing id reports
        // which field and which click binding would have been left unset.
        view = Utils.findRequiredView(source, R.id.ll_sex_other, "field 'mLlSexOther' and method 'onViewClicked'");
        target.mLlSexOther = Utils.castView(view, R.id.ll_sex_other, "field 'mLlSexOther'", LinearLayout.class);
        mLlSexOtherClickedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_age_other, "field 'mLlAgeOther' and method 'onViewClicked'");
        target.mLlAgeOther = Utils.castView(view, R.id.ll_age_other, "field 'mLlAgeOther'", LinearLayout.class);
        mLlAgeOtherClickedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_height_other, "field 'mLlHeightOther' and method 'onViewClicked'");
        target.mLlHeightOther = Utils.castView(view, R.id.ll_height_other, "field 'mLlHeightOther'", LinearLayout.class);
        mLlHeightOtherClickedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_city_other, "field 'mLlCityOther' and method 'onViewClicked'");
        target.mLlCityOther = Utils.castView(view, R.id.ll_city_other, "field 'mLlCityOther'", LinearLayout.class);
        mLlCityOtherClickedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_education_other, "field 'mLlEducationOther' and method 'onViewClicked'");
        target.mLlEducationOther = Utils.castView(view, R.id.ll_education_other, "field 'mLlEducationOther'", LinearLayout.class);
        mLlEducationOtherClickedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mLlWorkOther is bound to the id ll_position_other; the field name and the id differ, so
        // a layout search for a work id will not find this row.
        view = Utils.findRequiredView(source, R.id.ll_position_other, "field 'mLlWorkOther' and method 'onViewClicked'");
        target.mLlWorkOther = Utils.castView(view, R.id.ll_position_other, "field 'mLlWorkOther'", LinearLayout.class);
        mLlWorkOtherClickedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mRvXingQu is bound to the id rv_love. Only the RecyclerView references are set here; no
        // adapter or layout manager is attached by this binding.
        target.mRvGeXing = Utils.findRequiredViewAsType(source, R.id.rv_gexing, "field 'mRvGeXing'", RecyclerView.class);
        target.mRvXingQu = Utils.findRequiredViewAsType(source, R.id.rv_love, "field 'mRvXingQu'", RecyclerView.class);
        target.mLlQuestionContainer = Utils.findRequiredViewAsType(source, R.id.ll_question, "field 'mLlQuestionContainer'", LinearLayout.class);
        // The seek bars and the four tv_bili text views are bound as plain references; no SeekBar
        // listener is registered here, so any change handling must be set up by the activity
        // itself.
        target.mSb1 = Utils.findRequiredViewAsType(source, R.id.sb_1, "field 'mSb1'", SeekBar.class);
        target.mSb2 = Utils.findRequiredViewAsType(source, R.id.sb_2, "field 'mSb2'", SeekBar.class);
        target.mTvBili1 = Utils.findRequiredViewAsType(source, R.id.tv_bili_1, "field 'mTvBili1'", TextView.class);
        target.mTvBili2 = Utils.findRequiredViewAsType(source, R.id.tv_bili_2, "field 'mTvBili2'", TextView.class);
        target.mTvBili3 = Utils.findRequiredViewAsType(source, R.id.tv_bili_3, "field 'mTvBili3'", TextView.class);
        target.mTvBili4 = Utils.findRequiredViewAsType(source, R.id.tv_bili_4, "field 'mTvBili4'", TextView.class);
        // ll_gexing is looked up only for its click listener; the description names just the
        // method because no activity field receives this view.
        view = Utils.findRequiredView(source, R.id.ll_gexing, "method 'onViewClicked'");
        llGexingClickedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same listener-only binding as ll_gexing, kept in llXingquClickedView so unbind() can
        // detach it.
        view = Utils.findRequiredView(source, R.id.ll_xingqu, "method 'onViewClicked'");
        llXingquClickedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Releases everything the constructor set up: activity fields first, then click listeners.
     * After this returns the activity's view fields are null, so code running later must not touch
     * them.
     */
    @Override
    public void unbind() {
        AIAccurateActivity target = this.target;
        // A second unbind() on the same binding lands here, because the first call nulled
        // this.target just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the layout's views; every field
        // the constructor set is cleared here, including the two divider views.
        target.mAppBar = null;
        target.acAgeTv = null;
        target.acHeightTv = null;
        target.acWeightTv = null;
        target.acConstellationTv = null;
        target.acEducationTv = null;
        target.acPositionTv = null;
        target.acCityTv = null;
        target.acMindTv = null;
        target.onNextBt = null;
        target.acAgeLinear = null;
        target.acHeightLinear = null;
        target.acWeightLinear = null;
        target.acConstellationLinear = null;
        target.acEducationLinear = null;
        target.acPositionLinear = null;
        target.acCityLinear = null;
        target.acMindLinear = null;
        target.acGenderTv = null;
        target.acGenderLinear = null;
        target.mSvInfoMe = null;
        target.mSvAiQuestion = null;
        target.mLlInfoOther = null;
        target.mTvSexOther = null;
        target.mTvAgeOther = null;
        target.mTvHeightOther = null;
        target.mTvCityOther = null;
        target.mTvEducationOther = null;
        target.mTvPositionOther = null;
        target.mDividerHeightOther = null;
        target.mDividerEducationOther = null;
        target.mLlSexOther = null;
        target.mLlAgeOther = null;
        target.mLlHeightOther = null;
        target.mLlCityOther = null;
        target.mLlEducationOther = null;
        target.mLlWorkOther = null;
        target.mRvGeXing = null;
        target.mRvXingQu = null;
        target.mLlQuestionContainer = null;
        target.mSb1 = null;
        target.mSb2 = null;
        target.mTvBili1 = null;
        target.mTvBili2 = null;
        target.mTvBili3 = null;
        target.mTvBili4 = null;

        // Listeners are removed from the stored views rather than the activity fields, which are
        // already null at this point; each removal breaks the view-to-activity reference held by
        // the captured target.
        onNextBtClickedView.setOnClickListener(null);
        onNextBtClickedView = null;
        acAgeLinearClickedView.setOnClickListener(null);
        acAgeLinearClickedView = null;
        acHeightLinearClickedView.setOnClickListener(null);
        acHeightLinearClickedView = null;
        acWeightLinearClickedView.setOnClickListener(null);
        acWeightLinearClickedView = null;
        acConstellationLinearClickedView.setOnClickListener(null);
        acConstellationLinearClickedView = null;
        acEducationLinearClickedView.setOnClickListener(null);
        acEducationLinearClickedView = null;
        acPositionLinearClickedView.setOnClickListener(null);
        acPositionLinearClickedView = null;
        acCityLinearClickedView.setOnClickListener(null);
        acCityLinearClickedView = null;
        acMindLinearClickedView.setOnClickListener(null);
        acMindLinearClickedView = null;
        // A new clickable view added to the constructor needs a matching pair of lines in this
        // block, or its listener keeps the activity referenced.
        acGenderLinearClickedView.setOnClickListener(null);
        acGenderLinearClickedView = null;
        mLlSexOtherClickedView.setOnClickListener(null);
        mLlSexOtherClickedView = null;
        mLlAgeOtherClickedView.setOnClickListener(null);
        mLlAgeOtherClickedView = null;
        mLlHeightOtherClickedView.setOnClickListener(null);
        mLlHeightOtherClickedView = null;
        mLlCityOtherClickedView.setOnClickListener(null);
        mLlCityOtherClickedView = null;
        mLlEducationOtherClickedView.setOnClickListener(null);
        mLlEducationOtherClickedView = null;
        mLlWorkOtherClickedView.setOnClickListener(null);
        mLlWorkOtherClickedView = null;
        // The two listener-only views are detached last; they have no activity field, so these
        // stored references are the only way to reach them.
        llGexingClickedView.setOnClickListener(null);
        llGexingClickedView = null;
        llXingquClickedView.setOnClickListener(null);
        llXingquClickedView = null;
    }
}
