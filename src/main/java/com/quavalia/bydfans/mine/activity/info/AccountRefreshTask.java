package com.quavalia.bydfans.mine.activity.info;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ChatDataManager;

/**
 * Runs on SerialTaskExecutor to rename the account in the chat data: the user is stored under the new name.
 */
class AccountRefreshTask
  implements Runnable
{
  final UpdateAccountCallback outer;

  AccountRefreshTask(UpdateAccountCallback outer)
  {
    this.outer = outer;
  }

  @Override
  public void run()
  {
    new ChatDataManager().updateAccount(this.outer.username);
    new ChatDataManager().saveUser(TApplication.userInfo);
  }
}
