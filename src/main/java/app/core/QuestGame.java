/*
 * Runs one round of the daily quest pick game against the API, holding the round's state and
 * reporting outcomes through Callback. A single game sends one pick, then fetches the finish data.
 * A double game sends two picks, numbered through pickCount, and fetches the finish data only
 * after the second. busy blocks new picks while a request runs. The constructor restores a first
 * pick the server already recorded, so a resumed double game goes on at its second pick.
 */
package app.core;

import android.content.Context;

import com.torvevex.android.api.models.BaseV2Model;
import com.torvevex.android.api.models.QuestModel;
import com.torvevex.android.api.models.QuestResultModel;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

import app.api.ApiClient;

public class QuestGame
{

	QuestModel quest;
	private long questId;
	/**
	 * 1 means a single game and 2 means a double game.
	 */
	private int gameType = 1;
	private int balance = 0;
	private int addedBalance = 0;
	private boolean busy = false;
	private int selection = -1;
	private int pickCount = 0;
	private int firstResult = 0;
	private int secondResult = 0;
	private int firstItem = 0;
	private int secondItem = 0;
	private int eggType = 0;
	private int chosenItem = 0;
	private boolean won = false;
	/**
	 * True while addedBalance holds the placeholder 1 from a resumed game, so the next real reward
	 * replaces it instead of being added to it.
	 */
	private boolean addedIsMarker = false;
	private Callback listener;
	private Context context;

	public QuestGame(Context context, QuestModel model, Callback callback)
	{
		this.context = context;
		quest = model;
		questId = model.getId();
		listener = callback;
		balance = quest.getBalance();
		gameType = quest.isDoubleGame() ? 2 : 1;
		applyOpenedItems();
	}

	/**
	 * pickCount is incremented before posting, so the server receives 1 or 2. A rewarded pick
	 * counts as matched by copying its item into the result field. After the first pick, busy is
	 * cleared and onPickSuccess fires. After the second, completion loads the finish data.
	 */
	private void pickSecond(int item)
	{
		busy = true;
		pickCount += 1;
		ApiClient.getInstance().postDailyQuest(questId, item, pickCount).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseV2Model<QuestResultModel>>()
		{
			@Override
			public void onNext(BaseV2Model<QuestResultModel> questResultModel)
			{
				int added = questResultModel.getData().getAddedBalance();
				if (added > 0)
				{
					QuestGame questGame = QuestGame.this;
					// For example, rewards of 5 and then 3 give 8. With the resumed placeholder 1,
					// a reward of 3 gives 3.
					questGame.addedBalance = questGame.addedBalance != 0 && !addedIsMarker ? added + questGame.addedBalance : added;
					addedIsMarker = false;

					if (pickCount == 1)
					{
						firstResult = firstItem;
					} else if (pickCount == 2)
					{
						secondResult = secondItem;
					}
				}

				balance = questResultModel.getData().getBalance();
				if (pickCount == 1)
				{
					busy = false;
					listener.onPickSuccess();
				}

			}

			@Override
			public void onCompleted()
			{
				if (pickCount == 2)
				{
					loadEggsAndFinish();
				}

			}

			@Override
			public void onError(Throwable e)
			{
				// The count is rolled back. A failed first pick also clears firstItem, so pick()
				// puts the next choice in the first slot again.
				pickCount -= 1;
				if (pickCount == 0)
				{
					firstItem = 0;
				}
				busy = false;
				listener.onError();
			}
		});
	}

	/**
	 * busy stays true after success until loadEggsAndFinish completes.
	 */
	private void pickSingle(int item)
	{
		busy = true;
		ApiClient.getInstance().postDailyQuest(questId, item, 1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseV2Model<QuestResultModel>>()
		{
			@Override
			public void onNext(BaseV2Model<QuestResultModel> questResultModel)
			{
				QuestGame.this.addedBalance = questResultModel.getData().getAddedBalance();
				QuestGame.this.balance = questResultModel.getData().getBalance();
			}

			@Override
			public void onCompleted()
			{
				loadEggsAndFinish();
			}

			@Override
			public void onError(Throwable e)
			{
				busy = false;
				listener.onPickFailed();
			}
		});
	}

	/**
	 * A recorded first pick is restored with pickCount 1. A nonzero first result sets the
	 * placeholder reward and marks the pick as matched.
	 */
	private void applyOpenedItems()
	{
		if (quest.isDoubleGame() && quest.getOpenedItem1() > 0)
		{
			pickCount = 1;
			firstItem = quest.getOpenedItem1();
			if (quest.getResult1() != 0)
			{
				addedBalance = 1;
				addedIsMarker = true;
				firstResult = firstItem;
			}
		}
	}

	/**
	 * Uses the first entry with a positive value, in HashMap iteration order. egg_1 gives 1, egg_2
	 * gives 2, and any other key gives 3. If every value is 0 or less, eggType is left unchanged.
	 */
	private void findEggType(HashMap<String, Integer> map)
	{
		for (Map.Entry<String, Integer> entry : map.entrySet())
		{
			if (entry.getValue() > 0)
			{
				if (entry.getKey().equalsIgnoreCase("egg_1"))
				{
					eggType = 1;
				} else if (entry.getKey().equalsIgnoreCase("egg_2"))
				{
					eggType = 2;
				} else
				{
					eggType = 3;
				}
				break;
			}
		}
	}

	/**
	 * A single game is won when addedBalance is above 0. A double game reports onDoubleResult and
	 * leaves won unchanged.
	 */
	private void loadEggsAndFinish()
	{
		ApiClient.getInstance().getDailyQuestFinish(questId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HashMap<String, Integer>>()
		{
			@Override
			public void onCompleted()
			{
				busy = false;
				if (gameType == 1)
				{
					if (addedBalance > 0)
					{
						QuestGame.this.won = true;
						QuestGame.this.listener.onWin();
					} else
					{
						QuestGame.this.won = false;
						QuestGame.this.listener.onNoWin();
					}
				} else
				{
					QuestGame.this.listener.onDoubleResult();
				}

			}

			@Override
			public void onError(Throwable e)
			{
				listener.onError();
			}

			@Override
			public void onNext(HashMap<String, Integer> stringIntegerHashMap)
			{
				if (gameType == 1)
				{
					findEggType(stringIntegerHashMap);
				}
			}
		});
	}

	public boolean isWon()
	{
		return won;
	}

	/**
	 * Before any pick, both fields are 0, so this returns true.
	 */
	public boolean isFirstMatched()
	{
		return firstItem == firstResult;
	}

	public boolean isSecondMatched()
	{
		return secondItem == secondResult;
	}

	/**
	 * In a double game the first pick fills firstItem and any later pick fills secondItem.
	 */
	public void pick(int item)
	{
		if (busy)
		{
			return;
		}

		if (gameType == 1)
		{
			chosenItem = item;
			pickSingle(item);
		} else
		{
			if (firstItem == 0)
			{
				firstItem = item;
			} else
			{
				secondItem = item;
			}

			pickSecond(item);
		}
	}

	public void setSelection(int selection)
	{
		this.selection = selection;
	}

	public void setEggType(int eggType)
	{
		this.eggType = eggType;
	}

	public boolean isAwaitingSecondPick()
	{
		return gameType == 2 && pickCount == 1;
	}

	public int getAddedBalance()
	{
		return addedBalance;
	}

	public int getFirstItem()
	{
		return firstItem;
	}

	public int getSecondItem()
	{
		return secondItem;
	}

	public int getGameType()
	{
		return gameType;
	}

	public int getSelection()
	{
		return selection;
	}

	public int getChosenItem()
	{
		return chosenItem;
	}

	public int getEggType()
	{
		return eggType;
	}

	public int getBalance()
	{
		return balance;
	}

	public boolean isAllMatched()
	{
		return isFirstMatched() && isSecondMatched();
	}

	public interface Callback
	{
		void onError();

		void onPickFailed();

		void onNoWin();

		void onDoubleResult();

		void onWin();

		void onPickSuccess();
	}
}
