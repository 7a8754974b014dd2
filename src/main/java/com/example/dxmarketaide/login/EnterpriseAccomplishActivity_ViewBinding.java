/*
 * ButterKnife view binding for EnterpriseAccomplishActivity. The constructor looks up each
 * @BindView field's view by resource id under a root view and assigns it into the activity. unbind
 * nulls those fields again. The activity's ButterKnife.bind call creates this binding after
 * setContentView, so the ids already exist in the layout.
 */
package com.example.dxmarketaide.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;

public class EnterpriseAccomplishActivity_ViewBinding implements Unbinder {
  private EnterpriseAccomplishActivity target;

  public EnterpriseAccomplishActivity_ViewBinding(EnterpriseAccomplishActivity target) {
    // With no root given, the whole window's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  public EnterpriseAccomplishActivity_ViewBinding(EnterpriseAccomplishActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted field text is used in that error message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_enterprise_accomplish_return, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_accomplish_enter, "field 'textView'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_accomplish_phone, "field 'tvPhone'", TextView.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_accomplish_password, "field 'tvPassword'", TextView.class);
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_accomplish_url, "field 'tvUrl'", TextView.class);
    target.tvServiceTel = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_accomplish_service_tel, "field 'tvServiceTel'", TextView.class);
    target.tvUrlCopy = Utils.findRequiredViewAsType(source, R.id.tv_url_copy, "field 'tvUrlCopy'", TextView.class);
    target.tvEnterpriseVideoUrl = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_video_url, "field 'tvEnterpriseVideoUrl'", TextView.class);
    target.tvUrlVideoCopy = Utils.findRequiredViewAsType(source, R.id.tv_url_video_copy, "field 'tvUrlVideoCopy'", TextView.class);
  }

  @Override
  public void unbind() {
    EnterpriseAccomplishActivity target = this.target;
    // unbind works once; a second call hits this check because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields so that any later unbind fails the check above.
    this.target = null;

    target.imageView = null;
    target.textView = null;
    target.tvPhone = null;
    target.tvPassword = null;
    target.tvUrl = null;
    target.tvServiceTel = null;
    target.tvUrlCopy = null;
    target.tvEnterpriseVideoUrl = null;
    target.tvUrlVideoCopy = null;
  }
}
