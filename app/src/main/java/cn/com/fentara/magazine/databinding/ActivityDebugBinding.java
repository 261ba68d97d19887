/*
 * Binds the debug screen's layout R.layout.activity_debug to typed fields. Both inflate overloads
 * build the view tree and pass its root to bind, so a tree inflated elsewhere can also be bound
 * through bind alone. Bind looks up thirteen children by id: ten Buttons, one EditText, one
 * ToggleButton and one TextView. It passes them, with the root, to the private constructor. The
 * fields are final, so a binding always refers to the views found when it was bound, and a new
 * tree needs a new binding.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;

public final class ActivityDebugBinding implements ViewBinding {
  /**
   * This is the layout root itself, not looked up by id. Bind casts the view it is given to
   * ScrollView, so the layout's top element must be a ScrollView, or binding fails with a
   * ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public view field is one child found by bind. None is ever null, because bind throws
   * before construction if any lookup fails.
   */
  @NonNull
  public final Button btnCleanCache;

  @NonNull
  public final Button btnCollect;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final Button btnOpenJd;

  @NonNull
  public final Button btnOpenTaobao;

  @NonNull
  public final Button btnOpenTmall;

  @NonNull
  public final Button btnRestart;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final Button btnShareMiniProgram;

  @NonNull
  public final Button btnTrend;

  /**
   * The lookup result is assigned to an EditText local, so a view under et_link of an unrelated
   * type fails with a ClassCastException at that assignment.
   */
  @NonNull
  public final EditText etLink;

  @NonNull
  public final ToggleButton tbTestEnvironment;

  @NonNull
  public final TextView tvAppStatus;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so no argument
   * reaching it is null.
   */
  private ActivityDebugBinding(@NonNull ScrollView rootView, @NonNull Button btnCleanCache,
      @NonNull Button btnCollect, @NonNull Button btnLogout, @NonNull Button btnOpenJd,
      @NonNull Button btnOpenTaobao, @NonNull Button btnOpenTmall, @NonNull Button btnRestart,
      @NonNull Button btnSearch, @NonNull Button btnShareMiniProgram, @NonNull Button btnTrend,
      @NonNull EditText etLink, @NonNull ToggleButton tbTestEnvironment,
      @NonNull TextView tvAppStatus) {
    this.rootView = rootView;
    this.btnCleanCache = btnCleanCache;
    this.btnCollect = btnCollect;
    this.btnLogout = btnLogout;
    this.btnOpenJd = btnOpenJd;
    this.btnOpenTaobao = btnOpenTaobao;
    this.btnOpenTmall = btnOpenTmall;
    this.btnRestart = btnRestart;
    this.btnSearch = btnSearch;
    this.btnShareMiniProgram = btnShareMiniProgram;
    this.btnTrend = btnTrend;
    this.etLink = etLink;
    this.tbTestEnvironment = tbTestEnvironment;
    this.tvAppStatus = tvAppStatus;
  }

  /**
   * Returns the same ScrollView that bind received. It is typed narrowly so callers can use
   * ScrollView methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a parent
   * container; the caller must add it somewhere.
   */
  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed, so the inflater can build layout params that fit the parent's
    // type. Attaching is left false because inflate would then return the parent rather than the
    // layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first miss, so only one id is ever reported. For
   * example, a tree lacking both btn_collect and btn_trend fails naming btn_collect, because that
   * lookup runs first.
   */
  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    missingId: {
      // The id is stored before each lookup, so after a break it still holds the id of the view
      // that was not found.
      id = R.id.btn_clean_cache;
      Button btnCleanCache = ViewBindings.findChildViewById(rootView, id);
      if (btnCleanCache == null) {
        break missingId;
      }

      id = R.id.btn_collect;
      Button btnCollect = ViewBindings.findChildViewById(rootView, id);
      if (btnCollect == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btn_open_jd;
      Button btnOpenJd = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenJd == null) {
        break missingId;
      }

      id = R.id.btn_open_taobao;
      Button btnOpenTaobao = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenTaobao == null) {
        break missingId;
      }

      id = R.id.btn_open_tmall;
      Button btnOpenTmall = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenTmall == null) {
        break missingId;
      }

      id = R.id.btn_restart;
      Button btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      id = R.id.btn_search;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btn_share_mini_program;
      Button btnShareMiniProgram = ViewBindings.findChildViewById(rootView, id);
      if (btnShareMiniProgram == null) {
        break missingId;
      }

      id = R.id.btn_trend;
      Button btnTrend = ViewBindings.findChildViewById(rootView, id);
      if (btnTrend == null) {
        break missingId;
      }

      id = R.id.et_link;
      EditText etLink = ViewBindings.findChildViewById(rootView, id);
      if (etLink == null) {
        break missingId;
      }

      id = R.id.tb_test_environment;
      ToggleButton tbTestEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (tbTestEnvironment == null) {
        break missingId;
      }

      id = R.id.tv_app_status;
      TextView tvAppStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAppStatus == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null views.
      return new ActivityDebugBinding((ScrollView) rootView, btnCleanCache, btnCollect, btnLogout,
          btnOpenJd, btnOpenTaobao, btnOpenTmall, btnRestart, btnSearch, btnShareMiniProgram,
          btnTrend, etLink, tbTestEnvironment, tvAppStatus);
    }
    // The name has the form "package:type/entry", for example
    // "cn.com.fentara.magazine:id/btn_trend".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps bind's @NonNull result contract. Before this
    // line, getResourceName itself throws Resources.NotFoundException if the id is not a known
    // resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
