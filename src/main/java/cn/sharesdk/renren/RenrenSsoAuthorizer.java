/*
 * Runs single sign-on against an installed Renren app through Android's AccountManager. a() picks
 * an account type from the apps that are installed; if there is none it finishes a_4 and reports
 * onFailed. Otherwise it takes the first existing account, or first asks the system to add one,
 * then calls addAccount. addAccount sends the client id, scope and device details as JSON, and its
 * callback finishes a_4, rewrites the returned bundle in saveToken and reports through c.
 * setClientId and setScope must be called before a().
 */
package cn.sharesdk.renren;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.sharesdk.framework.authorize.c_2;
import cn.sharesdk.framework.authorize.d;

import com.mob.tools.utils.DeviceHelper;
import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ResHelper;

import java.util.HashMap;

/** 人人SSO授权 */
public class RenrenSsoAuthorizer extends d {

	/**
	 * Sent as client_id in the JSON request; RenrenPlatform.getSSOProcessor fills it from its
	 * apiKey.
	 */
	private String clientId;
	/**
	 * A list of scopes separated by spaces, left out of the request when it is null or empty.
	 */
	private String scope;
	public RenrenSsoAuthorizer(c_2 webAct) {
		super(webAct);
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	@Override
	public void a() {
		final String accountType = getAccountType();
		// Null means neither app meets the version rules, so SSO fails at once and RenrenPlatform
		// falls back to the web flow.
		if (accountType == null) {
			a_4.finish();
			if (c != null) {
				c.onFailed(new Throwable("You may not have installed Renren client"));
			}
			return;
		}

		// The context must be an Activity, because AccountManager.addAccount needs one to launch
		// the authenticator's screens.
		final Activity act = (Activity) a_4.getContext();
		// 获取授权账号
		final AccountManager accountManager = AccountManager.get(act);
		Account[] accounts = accountManager.getAccountsByType(accountType);
		// Both AccountManager callbacks are posted to the main looper.
		final Handler handler = new Handler(Looper.getMainLooper());
		// With no account of this type, the system is first asked to create one, and the name it
		// returns feeds the second addAccount call.
		if (accounts.length == 0) {
			// 账户系统中无账户，需要添加新账户
			accountManager.addAccount(accountType, null, null, null, act, new AccountManagerCallback<Bundle>() {
				@Override
				public void run(AccountManagerFuture<Bundle> future) {
					Bundle value;
					try {
						value = future.getResult();
						// A null result returns without finishing a_4 or notifying c.
						if (value == null) {
							return;
						}
					} catch (OperationCanceledException oce) {
						// 授权被取消
						a_4.finish();
						if (c != null) {
							c.onCancel();
						}
						return;
					} catch (Throwable t) {
						a_4.finish();
						if (c != null) {
							c.onFailed(t);
						}
						return;
					}
					String accountName = value.getString(AccountManager.KEY_ACCOUNT_NAME);
					Account newAccount = new Account(accountName, accountType);
					addAccount(accountManager, newAccount, accountType, handler);
				}
			}, handler);
		} else {
			// When several accounts exist, only the first is used.
			Account account = accounts[0];
			addAccount(accountManager, account, accountType, handler);
		}
	}

	private String getAccountType() {
		// 判断是否安装了人人的窄屏客户端，并且符合SSO版本的要求
		boolean downWH = false;
		boolean downPad = false;
		try {
			PackageManager pm = a_4.getContext().getPackageManager();
			PackageInfo pi = pm.getPackageInfo("com.renren.mobile.android", 0);
			downWH = pi.versionCode > 5090200;
			String[] verName = pi.versionName.split("[.]");
			if (ResHelper.parseInt(verName[0].replace("v", "")) < 5) {
				downWH = false;
			}
		} catch (Throwable t) {
			cn.sharesdk.framework.utils.d.b().d(t);
			downWH = false;
		}

		// 判断是否安装了人人的pad客户端，并且符合SSO版本的要求
		try {
			PackageManager pm = a_4.getContext().getPackageManager();
			PackageInfo pi = pm.getPackageInfo("com.renren.mobile.apad", 0);
			downPad = pi.versionCode >= 3000000;
		} catch (Throwable t) {
			cn.sharesdk.framework.utils.d.b().d(t);
			downPad = false;
		}

		String accountType = null;
		if (downWH || downPad) {
			if (downWH && !downPad) {
				// 只安装了窄屏客户端，但未安装pad客户端，需要打开窄屏客户端的登录界面
				accountType = "com.renren.renren_account_manager";
			} else if (!downWH && downPad) {
				// 只安装了平板客户端，但未安装窄屏客户端，需要打开平板客户端的登录界面
				accountType = "com.renren.renren_account_manager_for_hd";
			} else {
				// 两个客户端都安装了，按屏幕对角线是否大于5英寸区分
				double density = a_4.getContext().getResources().getDisplayMetrics().density * 160;
				double w = ResHelper.getScreenWidth(a_4.getContext());
				double h = ResHelper.getScreenHeight(a_4.getContext());
				if ((w * w + h * h) > density * density * 5d * 5d) {
					// 大于5英寸，使用平板客户端的账户类型
					accountType = "com.renren.renren_account_manager_for_hd";
				} else {
					// 不大于5英寸，同样使用平板客户端的账户类型
					accountType = "com.renren.renren_account_manager_for_hd";
				}
			}
		}

		return accountType;
	}

	private void addAccount(final AccountManager accountManager, final Account account,
			final String accountType, final Handler handler) {
		// This JSON goes in as the authTokenType argument of AccountManager.addAccount, carrying
		// the request to the app's authenticator.
		HashMap<String, Object> clientInfoHashMap = new HashMap<String, Object>();
		clientInfoHashMap.put("package_name", a_4.getContext().getPackageName());
		clientInfoHashMap.put("client_id", clientId);
		clientInfoHashMap.put("token_type", "bearer");
		clientInfoHashMap.put("client_info", buildClientInfo());
		if (!TextUtils.isEmpty(scope)) {
			clientInfoHashMap.put("scope", scope);
		}

		Hashon h = new Hashon();
		String jsonClientInfo = h.fromHashMap(clientInfoHashMap);
		
		Bundle config = new Bundle();
		config.putString("API_VERSION", "2.0");

		// The chosen account rides in the options bundle next to a flag; saveToken reads the token
		// under a matching key when KEY_AUTHTOKEN is absent.
		config.putBoolean("key_for_fix_4_0_bug", true);
		config.putParcelable("key_for_fix_4_0_bug_account", account);
		accountManager.addAccount(accountType, jsonClientInfo, null, config, (Activity) a_4.getContext(),
				new AccountManagerCallback<Bundle>() {
					@Override
					public void run(AccountManagerFuture<Bundle> future) {
						// a_4 is finished before the result is read, so it closes on success,
						// cancel and error alike.
						a_4.finish();
						Bundle token;
						try {
							token = future.getResult();
							if (token == null) {
								return;
							}
						} catch (OperationCanceledException oce) {
							// 授权被取消
							if (c != null) {
								c.onCancel();
							}
							return;
						} catch (Throwable t) {
							if (c != null) {
								c.onFailed(t);
							}
							return;
						}
						// 授权成功
						saveToken(accountManager, token, accountType);
						if (c != null) {
							c.onComplete(token);
						}
					}
				}, handler);
	}

	/**
	 * Serialized to JSON and nested as a string under client_info; the MAC address fills both
	 * uniqid and mac.
	 */
	private String buildClientInfo() {
		HashMap<String, Object> clientInfo = new HashMap<String, Object>();
		clientInfo.put("model", android.os.Build.MODEL);
		
		DeviceHelper dh = DeviceHelper.getInstance(a_4.getContext());
		
		String macAddress = dh.getMacAddress();
		clientInfo.put("uniqid", macAddress);
		clientInfo.put("os", "android_" + android.os.Build.VERSION.RELEASE);
		clientInfo.put("screen",
				ResHelper.getScreenWidth(a_4.getContext()) + "x" + ResHelper.getScreenHeight(a_4.getContext()));
		clientInfo.put("from", 9600201);
		clientInfo.put("sdkkey", "01023000");
		clientInfo.put("mac", macAddress);
		clientInfo.put("other", dh.getNetworkOperator() + a_4.getContext().getPackageName());
		clientInfo.put("version", "2.0");

		Hashon h = new Hashon();
		String jsonClientInfo = h.fromHashMap(clientInfo);
		return jsonClientInfo;
	}


	private void saveToken(final AccountManager accountManager, Bundle account, String accountType) {
		// The token string is itself JSON; fields missing from it become the text "null" through
		// String.valueOf.
		String authToken = account.getString(AccountManager.KEY_AUTHTOKEN);
		if(authToken == null) {
			authToken = account.getString("key_for_fix_4_0_bug_token");
		}
		// Removes the token from the AccountManager cache, so a later request goes back to the
		// authenticator.
		accountManager.invalidateAuthToken(accountType, authToken);
		Hashon h = new Hashon();
		HashMap<String, Object> map = h.fromJson(authToken);

		// The caller's bundle is cleared and refilled, so c.onComplete receives only the keys
		// written below.
		account.clear();
		String accessToken = String.valueOf(map.get("access_token"));
		account.putString("access_token", accessToken);
		account.putString("expires", String.valueOf(map.get("expires")));
		// 用户id为access token最后一个'-'之后的部分
		int index = accessToken.lastIndexOf('-');
		if (index > -1 && index < accessToken.length() - 1) {
			String userId = accessToken.substring(index + 1);
			account.putString("user_id", userId);
		}
		account.putString("mac_key", String.valueOf(map.get("mac_key")));
		account.putString("mac_algorithm", String.valueOf(map.get("mac_algorithm")));
		account.putString("scope", String.valueOf(map.get("scope")));
	}
}
