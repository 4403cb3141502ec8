// Shared by the task template pages. JsBridge.inject defines OfferBridge (its calls answer through
// prompt()) and then calls onBridgeReady(), which each page defines.
function $(id) { return document.getElementById(id); }

function parse(text) { try { return JSON.parse(text); } catch (e) { return null; } }

// One task in the page's card: picture, title, text and a button that starts it.
function showTask(task, picture, text) {
	if (!task) return;
	$('pic').src = task[picture] || task.icon || '';
	$('title').textContent = task.title || '';
	$('text').textContent = task[text] || '';
	$('go').textContent = (task.action_name || 'Go') + ' +' + task.rewards_count + ' ' + (task.rewards_name || '');
	$('go').onclick = function () {
		OfferBridge.startExcuteTask(JSON.stringify({taskId: task.id, enterType: task.enterType}));
	};
}

// The card of the single-task pages (dialog, interstitial, native, banner) and the detail page.
function card() {
	document.write('<img id="pic" style="max-width:100%"><h3 id="title"></h3><p id="text"></p><button id="go"></button>');
}
