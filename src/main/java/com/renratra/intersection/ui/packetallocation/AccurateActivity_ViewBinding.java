/*
 * Connects an AccurateActivity to its layout. The constructor looks up each required view by id,
 * checks its type and stores it in the activity's field. For the next button and each clickable
 * row it also installs a debouncing listener that forwards to target.onViewClicked. Each view that
 * got a listener is also kept in one of this object's own View fields, so unbind can later detach
 * exactly those listeners. unbind clears every activity field and every listener, and a second
 * call throws IllegalStateException.
 */
package com.renratra.intersection.ui.packetallocation;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.rent.zona.commponent.views.AppTitleBar;

public class AccurateActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is set in the constructor and nulled first thing in unbind,
     * which is how a repeated unbind is detected.
     */
    private AccurateActivity target;

    /**
     * Views that received click listeners, one field per listener. They are kept apart from the
     * activity's fields so unbind can still reach the listeners after it has nulled those fields.
     */
    private View view2131297061;
    private View view2131296276;
    private View view2131296286;
    private View view2131296294;
    private View view2131296280;
    private View view2131296282;
    private View view2131296291;
    private View view2131296278;
    private View view2131296289;
    private View view2131296284;
    private View view2131296962;
    private View view2131296899;
    private View view2131296922;
    private View view2131296907;
    private View view2131296915;
    private View view2131296948;

    /**
     * Binds against the activity's window decor view, so the layout must already be set on the
     * window; otherwise the required-view lookups below throw.
     */
    public AccurateActivity_ViewBinding(AccurateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup goes through ButterKnife's Utils. It throws IllegalStateException naming the
     * quoted field or method when the id is absent from source or the view has the wrong class. A
     * layout missing any of these ids therefore fails here, not later as a null field.
     */
    public AccurateActivity_ViewBinding(final AccurateActivity target, View source) {
        this.target = target;

        // Scratch variable reused for every clickable view: fetched untyped, cast into the
        // activity field, then given a listener.
        View view;
        // Display-only views get just a typed field and no listener.
        target.mAppBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mAppBar'", AppTitleBar.class);
        target.acAgeTv = Utils.findRequiredViewAsType(source, R.id.ac_age_tv, "field 'acAgeTv'", TextView.class);
        target.acHeightTv = Utils.findRequiredViewAsType(source, R.id.ac_height_tv, "field 'acHeightTv'", TextView.class);
        target.acWeightTv = Utils.findRequiredViewAsType(source, R.id.ac_weight_tv, "field 'acWeightTv'", TextView.class);
        target.acConstellationTv = Utils.findRequiredViewAsType(source, R.id.ac_constellation_tv, "field 'acConstellationTv'", TextView.class);
        target.acEducationTv = Utils.findRequiredViewAsType(source, R.id.ac_education_tv, "field 'acEducationTv'", TextView.class);
        target.acPositionTv = Utils.findRequiredViewAsType(source, R.id.ac_position_tv, "field 'acPositionTv'", TextView.class);
        target.acCityTv = Utils.findRequiredViewAsType(source, R.id.ac_city_tv, "field 'acCityTv'", TextView.class);
        target.acMindTv = Utils.findRequiredViewAsType(source, R.id.ac_mind_tv, "field 'acMindTv'", TextView.class);
        target.acRequirementEt = Utils.findRequiredViewAsType(source, R.id.ac_requirement_et, "field 'acRequirementEt'", EditText.class);
        target.lenghTv1 = Utils.findRequiredViewAsType(source, R.id.lengh_tv1, "field 'lenghTv1'", TextView.class);
        target.acIntroductionEt = Utils.findRequiredViewAsType(source, R.id.ac_introduction_et, "field 'acIntroductionEt'", EditText.class);
        target.lenghTv2 = Utils.findRequiredViewAsType(source, R.id.lengh_tv2, "field 'lenghTv2'", TextView.class);
        // The next button gets both a typed field and a click handler. DebouncingOnClickListener
        // drops a click that arrives while an earlier debounced click's re-enable is still pending
        // on the main loop, including a click on another debounced view. A quick double tap
        // therefore reaches onViewClicked once.
        view = Utils.findRequiredView(source, R.id.onNext_bt, "field 'onNextBt' and method 'onViewClicked'");
        target.onNextBt = Utils.castView(view, R.id.onNext_bt, "field 'onNextBt'", Button.class);
        view2131297061 = view;
        // The anonymous listener captures target, so while it is set the view keeps the activity
        // reachable; unbind removes it for that reason.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor calls the same handler and passes the clicked
                // view, so the handler can tell the rows apart by the view it receives.
                target.onViewClicked(v);
            }
        });
        // From here through the mind row, each row of the own-profile form gets the same
        // field-plus-listener pattern as the next button.
        view = Utils.findRequiredView(source, R.id.ac_age_linear, "field 'acAgeLinear' and method 'onViewClicked'");
        target.acAgeLinear = Utils.castView(view, R.id.ac_age_linear, "field 'acAgeLinear'", LinearLayout.class);
        view2131296276 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ac_height_linear, "field 'acHeightLinear' and method 'onViewClicked'");
        target.acHeightLinear = Utils.castView(view, R.id.ac_height_linear, "field 'acHeightLinear'", LinearLayout.class);
        view2131296286 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ac_weight_linear, "field 'acWeightLinear' and method 'onViewClicked'");
        target.acWeightLinear = Utils.castView(view, R.id.ac_weight_linear, "field 'acWeightLinear'", LinearLayout.class);
        view2131296294 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ac_constellation_linear, "field 'acConstellationLinear' and method 'onViewClicked'");
        target.acConstellationLinear = Utils.castView(view, R.id.ac_constellation_linear, "field 'acConstellationLinear'", LinearLayout.class);
        view2131296280 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ac_education_linear, "field 'acEducationLinear' and method 'onViewClicked'");
        target.acEducationLinear = Utils.castView(view, R.id.ac_education_linear, "field 'acEducationLinear'", LinearLayout.class);
        view2131296282 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ac_position_linear, "field 'acPositionLinear' and method 'onViewClicked'");
        target.acPositionLinear = Utils.castView(view, R.id.ac_position_linear, "field 'acPositionLinear'", LinearLayout.class);
        view2131296291 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ac_city_linear, "field 'acCityLinear' and method 'onViewClicked'");
        target.acCityLinear = Utils.castView(view, R.id.ac_city_linear, "field 'acCityLinear'", LinearLayout.class);
        view2131296278 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ac_mind_linear, "field 'acMindLinear' and method 'onViewClicked'");
        target.acMindLinear = Utils.castView(view, R.id.ac_mind_linear, "field 'acMindLinear'", LinearLayout.class);
        view2131296289 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The gender text and row are bound after the other rows but follow the same pattern.
        target.acGenderTv = Utils.findRequiredViewAsType(source, R.id.ac_gender_tv, "field 'acGenderTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ac_gender_linear, "field 'acGenderLinear' and method 'onViewClicked'");
        target.acGenderLinear = Utils.castView(view, R.id.ac_gender_linear, "field 'acGenderLinear'", LinearLayout.class);
        view2131296284 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The second group, suffixed Other, is a separate set of views in the same layout: a
        // scroll view, a container, text fields and two dividers.
        target.mSvInfoMe = Utils.findRequiredViewAsType(source, R.id.sv_info_me, "field 'mSvInfoMe'", ScrollView.class);
        target.mLlInfoOther = Utils.findRequiredViewAsType(source, R.id.ll_info_other, "field 'mLlInfoOther'", LinearLayout.class);
        target.mTvSexOther = Utils.findRequiredViewAsType(source, R.id.tv_sex_other, "field 'mTvSexOther'", TextView.class);
        target.mTvAgeOther = Utils.findRequiredViewAsType(source, R.id.tv_age_other, "field 'mTvAgeOther'", TextView.class);
        target.mTvHeightOther = Utils.findRequiredViewAsType(source, R.id.tv_height_other, "field 'mTvHeightOther'", TextView.class);
        target.mTvCityOther = Utils.findRequiredViewAsType(source, R.id.tv_city_other, "field 'mTvCityOther'", TextView.class);
        target.mTvEducationOther = Utils.findRequiredViewAsType(source, R.id.tv_education_other, "field 'mTvEducationOther'", TextView.class);
        target.mTvPositionOther = Utils.findRequiredViewAsType(source, R.id.tv_position_other, "field 'mTvPositionOther'", TextView.class);
        // The dividers are stored as plain View, so no class check is made on them.
        target.mDividerHeightOther = Utils.findRequiredView(source, R.id.divider_height_other, "field 'mDividerHeightOther'");
        target.mDividerEducationOther = Utils.findRequiredView(source, R.id.divider_education_other, "field 'mDividerEducationOther'");
        // Each of the six Other rows forwards clicks to the same onViewClicked as the rows above.
        view = Utils.findRequiredView(source, R.id.ll_sex_other, "field 'mLlSexOther' and method 'onViewClicked'");
        target.mLlSexOther = Utils.castView(view, R.id.ll_sex_other, "field 'mLlSexOther'", LinearLayout.class);
        view2131296962 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_age_other, "field 'mLlAgeOther' and method 'onViewClicked'");
        target.mLlAgeOther = Utils.castView(view, R.id.ll_age_other, "field 'mLlAgeOther'", LinearLayout.class);
        view2131296899 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_height_other, "field 'mLlHeightOther' and method 'onViewClicked'");
        target.mLlHeightOther = Utils.castView(view, R.id.ll_height_other, "field 'mLlHeightOther'", LinearLayout.class);
        view2131296922 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_city_other, "field 'mLlCityOther' and method 'onViewClicked'");
        target.mLlCityOther = Utils.castView(view, R.id.ll_city_other, "field 'mLlCityOther'", LinearLayout.class);
        view2131296907 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_education_other, "field 'mLlEducationOther' and method 'onViewClicked'");
        target.mLlEducationOther = Utils.castView(view, R.id.ll_education_other, "field 'mLlEducationOther'", LinearLayout.class);
        view2131296915 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The field is named mLlWorkOther but is bound to the ll_position_other id, so a search by
        // either name alone finds only one side of the link.
        view = Utils.findRequiredView(source, R.id.ll_position_other, "field 'mLlWorkOther' and method 'onViewClicked'");
        target.mLlWorkOther = Utils.castView(view, R.id.ll_position_other, "field 'mLlWorkOther'", LinearLayout.class);
        view2131296948 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target to a local and clears the field before anything else, so a second unbind
        // sees null and throws instead of touching cleared state.
        AccurateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields drops its references to the views from this layout.
        target.mAppBar = null;
        target.acAgeTv = null;
        target.acHeightTv = null;
        target.acWeightTv = null;
        target.acConstellationTv = null;
        target.acEducationTv = null;
        target.acPositionTv = null;
        target.acCityTv = null;
        target.acMindTv = null;
        target.acRequirementEt = null;
        target.lenghTv1 = null;
        target.acIntroductionEt = null;
        target.lenghTv2 = null;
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

        // Detaching each listener breaks the reference from the view back to the activity that the
        // anonymous listener captured; the stored view field is then nulled too. Every listener
        // installed in the constructor needs a matching pair here.
        view2131297061.setOnClickListener(null);
        view2131297061 = null;
        view2131296276.setOnClickListener(null);
        view2131296276 = null;
        view2131296286.setOnClickListener(null);
        view2131296286 = null;
        view2131296294.setOnClickListener(null);
        view2131296294 = null;
        view2131296280.setOnClickListener(null);
        view2131296280 = null;
        view2131296282.setOnClickListener(null);
        view2131296282 = null;
        view2131296291.setOnClickListener(null);
        view2131296291 = null;
        view2131296278.setOnClickListener(null);
        view2131296278 = null;
        view2131296289.setOnClickListener(null);
        view2131296289 = null;
        view2131296284.setOnClickListener(null);
        view2131296284 = null;
        view2131296962.setOnClickListener(null);
        view2131296962 = null;
        view2131296899.setOnClickListener(null);
        view2131296899 = null;
        view2131296922.setOnClickListener(null);
        view2131296922 = null;
        view2131296907.setOnClickListener(null);
        view2131296907 = null;
        view2131296915.setOnClickListener(null);
        view2131296915 = null;
        view2131296948.setOnClickListener(null);
        view2131296948 = null;
    }
}
