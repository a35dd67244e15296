/*
 * Handles phone calls: it reaches the system phone service through reflection to end calls,
 * silence the ringer and clear missed-call notifications, and it drives the caller widget and the
 * after-call screen. When a call arrives, loadPersonAndUpdate reads the locally known person and
 * may show the widget through handleCall. It then asks the API for the caller and rebinds the
 * widget with the merged result. handleCall and setCurrentCall fill the shared callInfo and
 * currentCall fields, and showAfterCallIfEligible reads both when onCallEnded runs. A banned
 * incoming caller is rejected through resetCall.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.presenter.PersonProfilePresenter;

import com.torvevex.android.App;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.ui.activities.AfterCallActivity;

import app.person.query.BansDatabase;
import app.person.query.BlockManager;
import app.person.query.CallHistoryDb;
import app.person.query.ContactDatabase2;

import app.model.ActiveCall;
import app.model.AfterCallRecord;
import app.model.PersonInfo;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.TimeUnit;

import analytics.JsonMapper;
import analytics.PhoneNumberFormatter;
import analytics.SettingsNavigator;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.jobs.BanJob;
import app.api.ApiClient;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class CallManager
{

	/**
	 * Volatile so that the double-checked locking in getInstance hands other threads a fully built
	 * object.
	 */
	private static volatile CallManager instance;
	/**
	 * The phone service proxy and the reflected methods on it. Each stays null if its lookup
	 * fails, and the methods that invoke them swallow the resulting exception.
	 */
	private Object telephony = null;
	private Class telephonyClass = null;
	private Method endCallMethod = null;
	private Method silenceRingerMethod = null;
	private Method cancelMissedCallsMethod = null;
	private Context context;
	/**
	 * Call whose person data feeds the after-call screen. CallListener.updateCurrentCall sets it
	 * and handleCall clears it.
	 */
	private ActiveCall currentCall = null;

	/**
	 * The last call passed to handleCall. showAfterCallIfEligible takes the number and direction
	 * from here.
	 */
	private CallManager.CallInfo callInfo = null;

	/**
	 * The context comes from DefaultSmsManager, so that singleton must be usable before the first
	 * getInstance call.
	 */
	protected CallManager()
	{
		context = DefaultSmsManager.getInstance().getContext();

		// Obtain the hidden ITelephony interface through the service manager via reflection
		try
		{
			telephonyClass = Class.forName("com.android.internal.telephony.ITelephony");
			// The first public nested class is used as the one that exposes a static
			// asInterface(IBinder), which is invoked further down.
			Class telephonyClass2 = telephonyClass.getClasses()[0];
			Class serviceManagerClass = Class.forName("android.os.ServiceManager");
			Class serviceManagerNativeClass = Class.forName("android.os.ServiceManagerNative");
			Method getService = serviceManagerClass.getMethod("getService", String.class);
			Method tempInterfaceMethod = serviceManagerNativeClass.getMethod("asInterface", IBinder.class);
			// A local Binder with a null interface is passed to ServiceManagerNative.asInterface
			// to get a ServiceManager object, which then serves as the receiver for getService.
			Binder tmpBinder = new Binder();
			tmpBinder.attachInterface(null, "fake");
			Object serviceManagerObject = tempInterfaceMethod.invoke(null, tmpBinder);
			IBinder retbinder = (IBinder) getService.invoke(serviceManagerObject, "phone");
			Method serviceMethod = telephonyClass2.getMethod("asInterface", IBinder.class);
			telephony = serviceMethod.invoke(null, retbinder);
		} catch (Exception e)
		{
			e.printStackTrace();
			// Returning here leaves all three method fields null. Their later invokes then throw
			// inside their own try blocks and do nothing.
			return;
		}

		// Each method is looked up separately, so a platform that lacks one still gets the others.
		try
		{
			endCallMethod = telephonyClass.getMethod("endCall");
		} catch (Exception e)
		{
		}

		try
		{
			silenceRingerMethod = telephonyClass.getMethod("silenceRinger");
		} catch (Exception e)
		{
		}

		try
		{
			cancelMissedCallsMethod = telephonyClass.getMethod("cancelMissedCallsNotification");
		} catch (Exception e)
		{
		}
	}

	public static CallManager getInstance()
	{
		if (instance == null)
		{
			synchronized (CallManager.class)
			{
				if (instance == null)
				{
					instance = new CallManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Passed to onErrorReturn, so any failure in observeServiceState is emitted as false.
	 */
	private static Boolean alwaysFalse(Throwable ignored)
	{
		return false;
	}

	private static PersonResult toPersonResult(PersonModel person)
	{
		return new PersonResult(person, null);
	}

	private static PersonResult toErrorResult(Throwable e)
	{
		return new PersonResult(null, e);
	}

	private static void logError(Throwable e)
	{
	}

	/**
	 * Merges the API result into the local person. A full (non-lite) model replaces personInfo,
	 * any model sets the last known name, and a missing model marks the person pinned. For
	 * example, a null person with the error "No access token" gives pinned and commentsLoaded both
	 * true. The result is wrapped in Observable.just to fit flatMap.
	 */
	private static Observable updateCallRecord(PersonInfo personInfo, PersonResult pr)
	{
		PersonModel person = pr.person;
		if (person != null && !person.isLite())
		{
			personInfo = PersonManager.getInstance().fromPersonModel(person);
		}

		if (person != null)
		{
			personInfo.setLastKnownName(person.getCallName());
		}

		if (person == null)
		{
			personInfo.setPinned(true);
		}

		if (pr.error != null && pr.error.getMessage() != null &&
				(pr.error.getMessage().equalsIgnoreCase("empty token")
						|| pr.error.getMessage().equalsIgnoreCase("No access token")
						|| pr.error.getMessage().equalsIgnoreCase("TOKEN_PROBLEMS")))
		{
			personInfo.setCommentsLoaded(true);
		}

		return Observable.just(personInfo);
	}

	/**
	 * The activity is started as a new task because context is not necessarily an Activity. The
	 * record travels as JSON in the extra.
	 */
	private void startAfterCall(AfterCallRecord afterCallRecord, Long aLong)
	{
		Intent intent = new Intent(context, AfterCallActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("com.torvevex.android.services.AfterCallWindow.AFTER_CALL_EXTRA", JsonMapper.getInstance().toJson(afterCallRecord));
		context.startActivity(intent);
	}

	/**
	 * Deletes each id, then, if asked, sends a single local broadcast for the whole batch, so
	 * listeners refresh once.
	 */
	public void removeHistoryEntries(List<Long> ids, boolean notifyChanged)
	{
		CallHistoryDb db = CallHistoryDb.getInstance();
		for (Long id : ids)
		{
			db.delete(id, false);
		}

		if (notifyChanged)
		{
			LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.torvevex.android.db.helpers.HistoryDbHelper.INTENT_HISTORY_CHANGED"));
		}
	}

	public void cancelMissedCalls()
	{
		try
		{
			cancelMissedCallsMethod.invoke(telephony);
		} catch (Exception e)
		{
		}
	}

	/**
	 * The widget is removed first, then the after-call screen is tried. afterCallSuppressed is
	 * cleared only afterwards because showAfterCallIfEligible reads it, so the next call starts
	 * unsuppressed.
	 */
	public void onCallEnded(Context context, boolean showAfterCall, int state)
	{
		CallWidgetManager.removeWidget(context);

		if (showAfterCall)
		{
			showAfterCallIfEligible(state);
		}
		SettingsNavigator.afterCallSuppressed = false;
	}

	/**
	 * Falls back to TelecomManager.endCall when the reflected call is missing or throws. Failures
	 * there are swallowed too, so hangUp never reports whether the call ended.
	 */
	public void hangUp()
	{
		try
		{
			endCallMethod.invoke(telephony);
		} catch (Exception e)
		{
			try
			{
				context.getSystemService(TelecomManager.class).endCall();
			} catch (Throwable th)
			{
			}
		}
	}

	/**
	 * Emits a single value, true when the first service-state callback reports STATE_IN_SERVICE
	 * and false otherwise, then completes. Registering a PhoneStateListener delivers the current
	 * state at once, so the value reflects the present state.
	 */
	public Observable<Boolean> observeServiceState()
	{
		return Observable.create(new Observable.OnSubscribe<Boolean>()
		{
			@Override
			public void call(final Subscriber<? super Boolean> s)
			{
				// Subscribed on the main thread because a PhoneStateListener created without a
				// Looper argument uses the creating thread's Looper.
				final TelephonyManager sim = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
				sim.listen(new PhoneStateListener()
				{
					@Override
					public void onServiceStateChanged(ServiceState serviceState)
					{
						super.onServiceStateChanged(serviceState);
						s.onNext(serviceState.getState() == ServiceState.STATE_IN_SERVICE);
						s.onCompleted();
						// Unregistering after the first callback keeps the observable single-shot.
						sim.listen(this, PhoneStateListener.LISTEN_NONE);
					}
				}, PhoneStateListener.LISTEN_SERVICE_STATE);
			}
		}).onErrorReturn(error -> alwaysFalse(error))
				.doOnError(error -> logError(error))
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * The widget is shown at once from cached data. handled records whether handleCall rejected
	 * the caller; in that case the API result must not rebind the widget. For example, a banned
	 * incoming ringing call makes handleCall return true, and onNext then does nothing. API errors
	 * become a PersonResult, so the chain still reaches onNext when the request fails.
	 */
	public void loadPersonAndUpdate(final Context context, final CallInfo ci, final boolean currentState)
	{
		PersonInfo personInfo = PersonManager.getInstance().getPerson(ci.getNumber(), true);
		final boolean handled;
		if (App.getPrefs().isShowWidget())
		{
			handled = handleCall(context, personInfo, ci, currentState, false);
		} else
		{
			handled = false;
		}

		(!ci.isOutgoing() ?
				ApiClient.getInstance().getPersonByCallIncoming(ci.getNumber()) :
				ApiClient.getInstance().getPersonByCallOutgoing(ci.getNumber()))
				.map(CallManager::toPersonResult)
				.onErrorReturn(CallManager::toErrorResult)
				.flatMap(pr -> updateCallRecord(personInfo, pr))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<PersonInfo>()
				{
					@Override
					public void onCompleted()
					{

					}

					@Override
					public void onError(Throwable e)
					{

					}

					@Override
					public void onNext(PersonInfo pi)
					{
						// The widget setting is checked again because it may have changed while
						// the request ran. Passing alreadyBound as true rebinds the existing
						// widget instead of showing a new one.
						if (App.getPrefs().isShowWidget() && !handled)
						{
							if (pi != null)
							{
								CallManager.this.handleCall(context, pi, ci, currentState, true);
							} else
							{
								CallManager.this.handleCall(context, personInfo, ci, currentState, true);
							}
						}
					}
				});
	}

	/**
	 * Silences the ringer, ends the call, clears missed-call notifications, then removes the
	 * widget. The state -1 matches no after-call case, and any exception is swallowed.
	 */
	public void resetCall()
	{
		try
		{
			silenceRinger();
			hangUp();
			cancelMissedCalls();
			onCallEnded(context, false, -1);
		} catch (Exception ignored)
		{
		}
	}

	public void setCurrentCall(ActiveCall call)
	{
		this.currentCall = call;
	}

	/**
	 * Shows the after-call screen at once for a given number, with direction 0 and the unwanted
	 * and banned flags false. It applies the same polls-enabled, own-profile, block and contact
	 * checks as showAfterCallIfEligible. While afterCallShown stays true, later calls to either
	 * method return early.
	 */
	public void showAfterCallForNumber(String number, long durationMillis)
	{
		if (App.getPrefs().isShowPollAfterCall() && App.getPrefs().getOwnProfileId() != -1L && !SettingsNavigator.afterCallShown)
		{
			if (BlockManager.getInstance().isBlocked(number))
			{
				return;
			}

			// When the panel setting equals 1, numbers already in local contacts (id > 0) get no
			// screen.
			if (App.getPrefs().getShowNotificationInPanel() == 1 && ContactDatabase2.getInstance().getByNumber(number).getId() > 0L)
			{
				return;
			}

			AfterCallRecord afterCallRecord = new AfterCallRecord(null, 0, number, System.currentTimeMillis(), false, false);
			afterCallRecord.setDuration(durationMillis);
			SettingsNavigator.afterCallShown = true;
			Intent intent2 = new Intent(context, AfterCallActivity.class);
			intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent2.putExtra("com.torvevex.android.services.AfterCallWindow.AFTER_CALL_EXTRA", JsonMapper.getInstance().toJson(afterCallRecord));
			context.startActivity(intent2);
		}
	}

	/**
	 * Proceeds only when state is 3, currentCall exists with a non-empty, non-private number and
	 * on-call polls, polls are enabled, an own profile exists, and afterCallShown and
	 * afterCallSuppressed are both false. The block and contact checks then use callInfo's number.
	 */
	public void showAfterCallIfEligible(int state)
	{
		PersonInfo personInfo = currentCall;

		// state 3: call ended
		if (currentCall == null || TextUtils.isEmpty(personInfo.getNumber()) || personInfo.isPrivateNumber()
				|| !App.getPrefs().isShowPollAfterCall() || App.getPrefs().getOwnProfileId() == -1L || SettingsNavigator.afterCallShown
				|| state != 3 || personInfo.getPolls() == null || personInfo.getPolls().getOnCall() == null ||
			SettingsNavigator.afterCallSuppressed)
		{
			return;
		}

		if (BlockManager.getInstance().isBlocked(callInfo.getNumber()))
		{
			return;
		}

		if (App.getPrefs().getShowNotificationInPanel() == 1 && ContactDatabase2.getInstance().getByNumber(callInfo.getNumber()).getId() > 0L)
		{
			return;
		}

		// Direction comes from CallInfo.getDirection: 2 for outgoing, 1 for incoming.
		AfterCallRecord afterCallRecord = new AfterCallRecord(null, callInfo.getDirection(),
			callInfo.getNumber(), System.currentTimeMillis(), personInfo.isUnwanted(), personInfo.isBanned());
		afterCallRecord.setDuration(CallTimer.getInstance().getDuration());
		SettingsNavigator.afterCallShown = true;
		CallManager that = this;
		// The activity starts after a 1000 ms timer. The call timer is reset right away because
		// its duration has already been copied into the record.
		Observable.timer(1000L, TimeUnit.MILLISECONDS)
			.subscribe(ee -> that.startAfterCall(afterCallRecord, ee));

		CallTimer.getInstance().reset();
	}

	/**
	 * Returns true only for a banned person on an incoming call with currentState true. Such a
	 * call is ended, added to the bans database, and gets no widget. In every other case it
	 * records ci, shows the widget (or rebinds it when alreadyBound is true) and returns false.
	 */
	public boolean handleCall(Context context, PersonInfo personInfo, CallInfo ci, boolean currentState,
		boolean alreadyBound)
	{
		boolean incoming = !ci.isOutgoing();
		if (personInfo.isBanned() && incoming && currentState)
		{
			getInstance().resetCall();
			BansDatabase.getInstance().add(personInfo.getNumber(), personInfo.getTitle(), personInfo.getBestName(), "", 0);
			return true;
		}

		currentCall = null;
		callInfo = ci;
		if (!alreadyBound)
		{
			CallWidgetManager.show(context, personInfo, ci, currentState);
		} else
		{
			CallWidgetManager.bindWidget(personInfo, ci, true);
		}
		return false;
	}

	public void silenceRinger()
	{
		try
		{
			silenceRingerMethod.invoke(telephony);
		} catch (Exception e)
		{
		}
	}

	/**
	 * Carries either the API person or the error that replaced it, so a failure flows on through
	 * the chain as data instead of ending it.
	 */
	private static class PersonResult
	{
		final PersonModel person;
		final Throwable error;

		public PersonResult(PersonModel person, Throwable error)
		{
			this.person = person;
			this.error = error;
		}
	}

	public static class CallListener extends PersonProfilePresenter
	{
		protected boolean personChanged;
		protected CallInfo info;

		public CallListener(PersonInfo person, CallInfo info)
		{
			super(person);
			this.info = info;
		}

		@Override
		public ActiveCall getModel()
		{
			return (ActiveCall) super.getModel();
		}

		@Override
		public void onDismiss()
		{
		}

		/**
		 * Publishes the presenter's model as currentCall so that the after-call check can read its
		 * polls.
		 */
		public void updateCurrentCall()
		{

			CallManager.getInstance().setCurrentCall(getModel());
		}

		/**
		 * Sets personChanged, queues a BanJob for getName() with the person-changed action, ends
		 * the call through resetCall, and then records the ban locally.
		 */
		public void notifyPersonChanged()
		{
			personChanged = true;
			ImageRequestClient.getInstance()
				.submitRequest(new BanJob(getName(), true, "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED"));
			CallManager.getInstance().resetCall();
			BansDatabase.getInstance().add(getName(), getPersonModel().getTitle(), getPersonModel().getProfileAvatar(), "", 0);
		}

		@Override
		public void onAvatarClick()
		{
		}
	}

	/**
	 * States compared here: 2 means active and 3 means ended.
	 */
	public static class CallInfo
	{
		private String mNumber;
		private boolean mOutgoing;
		private int mState;

		public CallInfo()
		{
			mNumber = "";
			mOutgoing = false;
			mState = 0;
		}

		/**
		 * mState is left at 0. Only setNumber normalizes; this constructor stores the number as
		 * given.
		 */
		public CallInfo(String number, boolean outgoing)
		{
			mNumber = number;
			mOutgoing = outgoing;
		}

		public int getDirection()
		{
			return mOutgoing ? 2 : 1;
		}

		public String getNumber()
		{
			return mNumber;
		}

		public int getState()
		{
			return mState;
		}

		public boolean isNumberEmpty()
		{
			return TextUtils.isEmpty(mNumber);
		}

		public boolean isEnded()
		{
			return mState == 3;
		}

		public boolean isActive()
		{
			return mState == 2;
		}

		public boolean isOutgoing()
		{
			return mOutgoing;
		}

		public boolean isValidOutgoing()
		{
			return mOutgoing && PhoneNumberFormatter.isSpecialCode(mNumber);
		}

		/**
		 * Matches only the exact literal, so a null or differently spelled number is not private.
		 */
		public boolean isPrivateNumber()
		{
			return "Privatenumber".equals(mNumber);
		}

		public void setNumber(String number)
		{
			mNumber = PhoneNumberFormatter.getInstance().normalize(number);
		}

		public void setOutgoing(boolean outgoing)
		{
			mOutgoing = outgoing;
		}

		public void setState(int state)
		{
			mState = state;
		}

		@Override
		public String toString()
		{
			return "CallInfo{" +
					"mNumber='" + mNumber + '\'' +
					", mOutgoing=" + mOutgoing +
					", mState=" + mState +
					'}';
		}
	}
}
