-- Called by CallReceiver as a phone call starts and ends
function mute()
    audio.setVolume(0)
end

function unmute()
    audio.setVolume(1)
end
