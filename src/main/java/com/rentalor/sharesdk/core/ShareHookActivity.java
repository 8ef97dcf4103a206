/*
 * Runs one authorization or share and reports back through the ResultReceiver in its extras.
 * onCreate reads the action type, share params and platform id. A known id starts that platform at
 * once; otherwise a grid of enabled platforms lets the user pick one. The platform callbacks, the
 * chooser's cancel and onDestroy all end in reply, which sends at most one result and then
 * finishes.
 */
package com.rentalor.sharesdk.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentalor.appformwork.adapter.CommonAdapter;
import com.rentalor.sharesdk.R;
import com.rentalor.sharesdk.message.MessagePlatform;
import com.rentalor.sharesdk.message.MessagerConfig;
import com.rentalor.sharesdk.qq.QQCorePlatform;
import com.rentalor.sharesdk.qq.QZonePlatform;
import com.rentalor.sharesdk.sina.SinaPlatform;
import com.rentalor.sharesdk.wechat.WechatPlatform;

import java.util.List;

/**
 * 由 OpenAccountManager 启动，执行一次授权或分享，把结果通过 extras 中的 "reslut_callback" 发回：
 * 1 完成，2 出错（"message"），3 取消；每个结果带 "type" 和 "platform"。
 * 没有 "platform" 时先显示平台选择框。
 */
public class ShareHookActivity extends Activity implements PlatformActionListener,
		AdapterView.OnItemClickListener, View.OnClickListener {

	private ResultReceiver mReceiver;
	private int mType;
	private Platform.ShareParams mParams;
	private Platform mPlatform;
	private List<PlatformEntity> mEntities;
	private boolean mReplied;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		mReceiver = extras.getParcelable("reslut_callback");
		mType = extras.getInt("type");
		// The whole extras bundle becomes the share params, including the type, platform and
		// callback entries.
		mParams = new Platform.ShareParams(extras);
		// getInt gives 0 for a missing "platform", and no platform has id 0, so the chooser opens.
		PlatformEntity entity = PlatformEntity.findPlatformById(extras.getInt("platform"));
		if (entity != null) {
			start(entity);
		} else {
			showChooser();
		}
	}

	private void showChooser() {
		setContentView(R.layout.share_action_view);
		mEntities = PlatformEntity.getAllEnableEntity();
		GridView grid = (GridView) findViewById(R.id.gv_bottom);
		grid.setAdapter(new CommonAdapter<PlatformEntity>(this, mEntities, R.layout.share_item) {
			@Override
			protected void convert(ViewHolderEntity holder, PlatformEntity entity, int itemViewType) {
				((ImageView) holder.getView(R.id.iv_mylist)).setImageResource(entity.icon);
				((TextView) holder.getView(R.id.tv_text)).setText(entity.title);
			}
		});
		grid.setOnItemClickListener(this);
		findViewById(R.id.tv_cancel).setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Hides the chooser panel while the chosen platform runs; the activity stays open until a
		// reply.
		findViewById(R.id.bottom_action_ll).setVisibility(View.GONE);
		start(mEntities.get(position));
	}

	/** 选择框的取消 */
	@Override
	public void onClick(View v) {
		// No platform is chosen yet, so the cancel reports platform id 0.
		reply(3, 0, mType, new Bundle());
	}

	private void start(PlatformEntity entity) {
		mPlatform = createPlatform(entity);
		mPlatform.setPlatformActionListener(this);
		if (mType == Config.ACTION_AUTH) {
			mPlatform.authorize();
		} else {
			mPlatform.share(mParams);
		}
	}

	private Platform createPlatform(PlatformEntity entity) {
		switch (entity) {
		case QQ:
			return new QQCorePlatform(this);
		case QZONE:
			return new QZonePlatform(this);
		case WECHAT:
			return new WechatPlatform(this, false);
		case WECHAT_TIMELINE:
			return new WechatPlatform(this, true);
		case SINA_WEIBO:
			return new SinaPlatform(this);
		// MESSAGER, the only remaining constant, gets the SMS platform.
		default:
			return new MessagePlatform(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mPlatform == null) {
			return;
		}
		// The platform sees every result first; reply keeps only the first result sent, whichever
		// side reports it.
		mPlatform.onActivityResult(requestCode, resultCode, data);
		// 短信平台自己不报告结果，由短信界面的返回值决定
		if (requestCode == MessagerConfig.REQUEST_CODE_MESSAGE) {
			if (resultCode == RESULT_OK) {
				onComplete(mPlatform, mType, null);
			} else {
				onCancel(mPlatform, mType);
			}
		}
	}

	@Override
	public void onComplete(Platform plat, int action, Bundle res) {
		// The bundle is copied because reply adds "type" and "platform" to it.
		reply(1, plat.getPlatformEntity().id, action, res == null ? new Bundle() : new Bundle(res));
	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		Bundle bundle = new Bundle();
		// The message is null when the throwable carries none.
		bundle.putString("message", t.getMessage());
		reply(2, plat.getPlatformEntity().id, action, bundle);
	}

	@Override
	public void onCancel(Platform plat, int action) {
		reply(3, plat.getPlatformEntity().id, action, new Bundle());
	}

	/** 每次请求只回复一次，然后关闭 */
	private void reply(int resultCode, int platformId, int action, Bundle bundle) {
		if (!mReplied) {
			mReplied = true;
			bundle.putInt("type", action);
			bundle.putInt("platform", platformId);
			if (mReceiver != null) {
				mReceiver.send(resultCode, bundle);
			}
		}
		// finish runs even for a repeated reply; mReplied also stops onDestroy from replying
		// again.
		finish();
	}

	/** 没有回复就关闭（如按返回键）时报告取消 */
	@Override
	protected void onDestroy() {
		if (!mReplied) {
			// Reached when the activity closes without a result, such as a back press; the id is 0
			// if no platform was started.
			reply(3, mPlatform == null ? 0 : mPlatform.getPlatformEntity().id, mType, new Bundle());
		}
		if (mPlatform != null) {
			mPlatform.release();
		}
		super.onDestroy();
	}
}
